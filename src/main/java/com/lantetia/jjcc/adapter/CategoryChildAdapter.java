/*
 * Binds string items to tiles, choosing a background image and a Chinese operation label from the
 * item's value. The BaseQuickAdapter base calls convert once per bound row and passes the row's
 * item and holder. convert looks up the frame and text views by id and then switches on the item
 * text.
 */
package com.lantetia.jjcc.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.jjcc.R;

public class CategoryChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * layoutResId is the row layout the base adapter inflates; it must contain views with ids
     * fl_content and tv_text, or the lookups in convert find nothing to style.
     */
    public CategoryChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // mContext is the context held by the base adapter, used here to load the background
        // drawables.
        FrameLayout frameLayout = helper.getView(R.id.fl_content);
        TextView textView = helper.getView(R.id.tv_text);
        // Matching is on the exact string, so "0" to "9" pick one of ten image and label pairs in
        // order; for example "2" gives bg_kz_img3 with 相乘. Any other value, such as "10", matches
        // no case, so the views keep whatever background and text they already had, which in a
        // reused row are the previous item's. A null item makes the string switch throw
        // NullPointerException.
        switch (item){
            case "0":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img1));
                textView.setText("相加");
                break;
            case "1":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img2));
                textView.setText("相减");
                break;
            case "2":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img3));
                textView.setText("相乘");
                break;
            case "3":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img4));
                textView.setText("相除");
                break;
            case "4":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img5));
                textView.setText("加减");
                break;
            case "5":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img6));
                textView.setText("乘除");
                break;
            case "6":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img7));
                textView.setText("乘加");
                break;
            case "7":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img8));
                textView.setText("乘减");
                break;
            case "8":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img9));
                textView.setText("除加");
                break;
            case "9":
                frameLayout.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_kz_img10));
                textView.setText("除减");
                break;
        }
    }

}
