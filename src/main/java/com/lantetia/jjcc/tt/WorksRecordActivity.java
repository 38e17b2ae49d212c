/*
 * Builds a list of the practice categories that have saved records and opens the record list for
 * the one tapped. initView sets up the adapter and then calls initData. initData checks one
 * preference key for each of four number ranges (10, 20, 100, 200) and ten operation options. For
 * every non-empty key it adds a RecordModel with range type 1 to 4, option index 0 to 9 and a
 * title. A tap passes that row's type and typeOption to RecordListActivity, so the two values must
 * match what RecordListActivity expects.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.WorksRecordAdapter;
import com.lantetia.jjcc.entity.RecordModel;
import com.lantetia.jjcc.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

//作品记录
public class WorksRecordActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rlv_content;
    private WorksRecordAdapter recordAdapter;
    /**
     * Filled by initData and appended to the adapter in one batch; clicks read the adapter's own
     * data, not this field.
     */
    private List<RecordModel> recordList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        find(R.id.iv_back).setOnClickListener(this);
        rlv_content = find(R.id.rlv_content);
        rlv_content.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new WorksRecordAdapter(R.layout.item_works_record);
        rlv_content.setAdapter(recordAdapter);
        // Rows are read by position from the adapter, so the extras always come from the row that
        // was tapped, whatever order initData produced.
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent()
                .putExtra("type",recordAdapter.getData().get(position).getType())
                        .putExtra("typeOption",recordAdapter.getData().get(position).getTypeOption())
                        .setClass(context,RecordListActivity.class));
            }
        });

        // This must come after setAdapter, because initData ends by calling recordAdapter.addData.
        initData();
    }

    /**
     * Output order is range first, then option index. Example: if only tenType[2] and
     * oneHundredType[0] hold values, the list is [type 1, option 2, "10以内，相乘"] followed by [type
     * 3, option 0, "100以内，相加"].
     */
    private void initData() {
        recordList = new ArrayList<>();
        // The bound of 10 requires each key array to have at least ten entries; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            RecordModel model = new RecordModel();
            // TextUtils.isEmpty treats both null and "" as missing, so a category is listed only
            // when its key holds a non-empty string.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, PreferencesUtils.tenType[i]))) {
                model.setType(1);
                model.setTypeOption(i);
                // Index i is also stored as typeOption, so the title chosen here and the option
                // sent on click always refer to the same slot.
                switch (i) {
                    case 0:
                        model.setTitle("10以内，相加");
                        break;
                    case 1:
                        model.setTitle("10以内，相减");
                        break;
                    case 2:
                        model.setTitle("10以内，相乘");
                        break;
                    case 3:
                        model.setTitle("10以内，相除");
                        break;
                    case 4:
                        model.setTitle("10以内，加减");
                        break;
                    case 5:
                        model.setTitle("10以内，乘除");
                        break;
                    case 6:
                        model.setTitle("10以内，乘加");
                        break;
                    case 7:
                        model.setTitle("10以内，乘减");
                        break;
                    case 8:
                        model.setTitle("10以内，除加");
                        break;
                    case 9:
                        model.setTitle("10以内，除减");
                        break;
                }
                recordList.add(model);
            }
        }

        // Same pattern for the 20 range: keys come from twentyType and the rows are marked type 2.
        for (int i = 0; i < 10; i++) {
            RecordModel model = new RecordModel();
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, PreferencesUtils.twentyType[i]))) {
                model.setType(2);
                model.setTypeOption(i);
                switch (i) {
                    case 0:
                        model.setTitle("20以内，相加");
                        break;
                    case 1:
                        model.setTitle("20以内，相减");
                        break;
                    case 2:
                        model.setTitle("20以内，相乘");
                        break;
                    case 3:
                        model.setTitle("20以内，相除");
                        break;
                    case 4:
                        model.setTitle("20以内，加减");
                        break;
                    case 5:
                        model.setTitle("20以内，乘除");
                        break;
                    case 6:
                        model.setTitle("20以内，乘加");
                        break;
                    case 7:
                        model.setTitle("20以内，乘减");
                        break;
                    case 8:
                        model.setTitle("20以内，除加");
                        break;
                    case 9:
                        model.setTitle("20以内，除减");
                        break;
                }
                recordList.add(model);
            }
        }

        // Same pattern for the 100 range: keys come from oneHundredType and the rows are marked
        // type 3.
        for (int i = 0; i < 10; i++) {
            RecordModel model = new RecordModel();
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, PreferencesUtils.oneHundredType[i]))) {
                model.setType(3);
                model.setTypeOption(i);
                switch (i) {
                    case 0:
                        model.setTitle("100以内，相加");
                        break;
                    case 1:
                        model.setTitle("100以内，相减");
                        break;
                    case 2:
                        model.setTitle("100以内，相乘");
                        break;
                    case 3:
                        model.setTitle("100以内，相除");
                        break;
                    case 4:
                        model.setTitle("100以内，加减");
                        break;
                    case 5:
                        model.setTitle("100以内，乘除");
                        break;
                    case 6:
                        model.setTitle("100以内，乘加");
                        break;
                    case 7:
                        model.setTitle("100以内，乘减");
                        break;
                    case 8:
                        model.setTitle("100以内，除加");
                        break;
                    case 9:
                        model.setTitle("100以内，除减");
                        break;
                }
                recordList.add(model);
            }
        }

        for (int i = 0; i < 10; i++) {
            RecordModel model = new RecordModel();
            // Same layout, read from twoHundredType with type 4.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, PreferencesUtils.twoHundredType[i]))) {
                model.setType(4);
                model.setTypeOption(i);
                switch (i) {
                    case 0:
                        model.setTitle("200以内，相加");
                        break;
                    case 1:
                        model.setTitle("200以内，相减");
                        break;
                    case 2:
                        model.setTitle("200以内，相乘");
                        break;
                    case 3:
                        model.setTitle("200以内，相除");
                        break;
                    case 4:
                        model.setTitle("200以内，加减");
                        break;
                    case 5:
                        model.setTitle("200以内，乘除");
                        break;
                    case 6:
                        model.setTitle("200以内，乘加");
                        break;
                    case 7:
                        model.setTitle("200以内，乘减");
                        break;
                    case 8:
                        model.setTitle("200以内，除加");
                        break;
                    case 9:
                        model.setTitle("200以内，除减");
                        break;
                }
                // As in the other blocks, a model whose key is empty is built but never added.
                recordList.add(model);
            }
        }

        // addData appends to whatever the adapter already holds, so calling initData a second time
        // would list every category twice.
        recordAdapter.addData(recordList);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener, so every other id is
        // ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
