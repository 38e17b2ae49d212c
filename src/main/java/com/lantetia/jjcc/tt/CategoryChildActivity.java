/*
 * Lets the user pick one of ten operation forms for the range chosen on the previous screen. The
 * range arrives as the "type" extra, sets the title, and is kept in a field so the grid's click
 * handler can forward it to CategoryListActivity. The clicked position goes along as "typeOption",
 * and CategoryListActivity maps positions 0 to 9 to addition, subtraction, multiplication,
 * division and six mixed forms.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.CategoryChildAdapter;

public class CategoryChildActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rlv_content;
    private CategoryChildAdapter childAdapter;
    /**
     * Range code 1 to 4 from the Intent, read in initView before the click listener that forwards
     * it can fire.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_child;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        // Defaults to 1 when the extra is absent, giving the within-10 title; a value outside 1 to
        // 4 leaves the layout's title unchanged.
        type = getIntent().getIntExtra("type",1);
        TextView tv_title = find(R.id.tv_title);

        switch (type){
            case 1:
                tv_title.setText("10以内");
                break;
            case 2:
                tv_title.setText("20以内");
                break;
            case 3:
                tv_title.setText("100以内");
                break;
            case 4:
                tv_title.setText("200以内");
                break;
        }

        find(R.id.iv_back).setOnClickListener(this);
        find(R.id.iv_record).setOnClickListener(this);

        rlv_content = find(R.id.rlv_content);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        rlv_content.setLayoutManager(layoutManager);
        childAdapter = new CategoryChildAdapter(R.layout.item_category_layout);
        rlv_content.setAdapter(childAdapter);
        // Ten entries, so grid positions 0 to 9 line up with the typeOption cases in
        // CategoryListActivity.getListData; adding or reordering entries shifts that mapping.
        childAdapter.addData("0");
        childAdapter.addData("1");
        childAdapter.addData("2");
        childAdapter.addData("3");
        childAdapter.addData("4");
        childAdapter.addData("5");
        childAdapter.addData("6");
        childAdapter.addData("7");
        childAdapter.addData("8");
        childAdapter.addData("9");

        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent().putExtra("type", type).putExtra("typeOption",position)
                        .setClass(context, CategoryListActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_record:
                startActivity(new Intent().setClass(context, WorksRecordActivity.class));
                break;
        }
    }
}
