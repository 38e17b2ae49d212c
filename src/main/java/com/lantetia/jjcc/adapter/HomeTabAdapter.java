/*
 * Styles tab buttons by selection state, showing each HomeTabModel's title. A select value of 0
 * gets a smaller 12sp orange look. Any other value gets a larger 14sp yellow look.
 */
package com.lantetia.jjcc.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.entity.HomeTabModel;

public class HomeTabAdapter extends BaseQuickAdapter<HomeTabModel, BaseViewHolder> {
    public HomeTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabModel item) {
        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item.getTitle());
        // Both branches set size and background, so a reused view never keeps the other state's
        // styling.
        if (item.getSelect() == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            textView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_bt_orange_wxz));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            textView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_bt_yellow_pre));
        }
    }
}
