/*
 * Shows each RecordModel as a single row holding only its title.
 */
package com.lantetia.jjcc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.entity.RecordModel;

public class WorksRecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    public WorksRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        // The title is set as given, and the model's type fields do not affect the row.
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getTitle());
    }

}
