/*
 * Shows the top-level menu screen: the back button closes it, the record button opens
 * WorksRecordActivity, and four tiles each open CategoryChildActivity. Each tile passes an int
 * extra "type" from 1 to 4, which the next screens use to pick the number range for generated
 * exercises.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        super.initView();
        // Applies ImmersionBar's default status-bar styling to this activity.
        ImmersionBar.with(this).init();
        find(R.id.iv_back).setOnClickListener(this);
        find(R.id.iv_record).setOnClickListener(this);
        find(R.id.fl_content1).setOnClickListener(this);
        find(R.id.fl_content2).setOnClickListener(this);
        find(R.id.fl_content3).setOnClickListener(this);
        find(R.id.fl_content4).setOnClickListener(this);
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
            // The tile order fixes the range: type 1 means numbers within 10, 2 within 20, 3
            // within 100 and 4 within 200, as CategoryChildActivity and CategoryListActivity read
            // it.
            case R.id.fl_content1:
                startActivity(new Intent().putExtra("type", 1).setClass(context, CategoryChildActivity.class));
                break;
            case R.id.fl_content2:
                startActivity(new Intent().putExtra("type", 2).setClass(context, CategoryChildActivity.class));
                break;
            case R.id.fl_content3:
                startActivity(new Intent().putExtra("type", 3).setClass(context, CategoryChildActivity.class));
                break;
            case R.id.fl_content4:
                startActivity(new Intent().putExtra("type", 4).setClass(context, CategoryChildActivity.class));
                break;
        }
    }
}
