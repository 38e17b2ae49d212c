/*
 * Renders WorkModel arithmetic questions as numbered rows, with the expression in one view and the
 * answer in a separate view. The expression is built from the model's operands, its operator codes
 * and its closing symbol. The answer appears only while the model's show-result flag is set.
 */
package com.lantetia.jjcc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.entity.WorkModel;

public class DownloadAdapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    public DownloadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel item) {
        TextView tvSort = helper.getView(R.id.tv_sort);
        TextView tvWorks = helper.getView(R.id.tv_works);
        TextView tvResult = helper.getView(R.id.tv_result);

        // Numbering comes from the row position rather than the model, so position 0 shows "1.".
        tvSort.setText((helper.getAdapterPosition() + 1) + ".");
        // A threeNum of -1 means a two-operand question. For example, oneNum 3, oneType 1 and
        // twoNum 4 give "3+4=(" with the default symbol.
        if (item.getThreeNum() == -1) {
            tvWorks.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + item.getSymbol() + "(");
        } else {
            tvWorks.setText(item.getOneNum() + getTypeStr(item.getOneType()) + item.getTwoNum() + getTypeStr(item.getTwoType()) + item.getThreeNum() + item.getSymbol() + "(");
        }
        // The answer view is cleared explicitly when hidden so that a reused row does not keep an
        // earlier answer.
        if(item.isShowResult()){
            tvResult.setText(item.getResult());
        }else {
            tvResult.setText("");
        }
    }
    /**
     * Maps operator codes 1 to 4 onto +, -, × and ÷; any other code, including the -1 default of
     * twoType, yields an empty string.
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
