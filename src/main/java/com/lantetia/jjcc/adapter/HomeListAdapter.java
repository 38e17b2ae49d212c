/*
 * Renders WorkModel questions as numbered rows with the answer placed inline inside the
 * parentheses. When the result is hidden, the parentheses are left as an empty blank "( )".
 * Operator codes become symbols through the same mapping that DownloadAdapter uses.
 */
package com.lantetia.jjcc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.entity.WorkModel;

public class HomeListAdapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    public HomeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel item) {
        TextView tvSort = helper.getView(R.id.tv_sort);
        TextView tvWords = helper.getView(R.id.tv_words);

        // The number is the row position plus one, with no trailing dot, so position 4 shows "5".
        tvSort.setText((helper.getAdapterPosition() + 1)+"");
        // There are four cases, from hidden or shown result crossed with two or three operands.
        // For example, 6, 3 (×), 2, 2 (-), 5 with the result shown becomes "6×2-5=(7)" when result
        // holds "7".
        if(!item.isShowResult()){
            if (item.getThreeNum() == -1) {
                tvWords.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + item.getSymbol() + "( )");
            } else {
                tvWords.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + getTypeStr(item.getTwoType()) + item.getThreeNum() + item.getSymbol() + "( )");
            }
        }else {
            if (item.getThreeNum() == -1) {
                tvWords.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + item.getSymbol() + "(" + item.getResult() +")");
            } else {
                tvWords.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + getTypeStr(item.getTwoType()) + item.getThreeNum() + item.getSymbol() + "(" + item.getResult() +")");
            }
        }

    }
    /**
     * Codes 1 to 4 give +, -, × and ÷; unknown codes give an empty string, so the operands run
     * together.
     */
    private String getTypeStr(int type){
        String str = "";
        switch (type){
            case 1:
                str = "+";
                break;
            case 2:
                str = "-";
                break;
            case 3:
                str = "×";
                break;
            case 4:
                str = "÷";
                break;
        }
        return str;
    }
}
