/*
 * Loads a stored question set for one number range and option and lists it in a RecyclerView. type
 * (1 to 4) and typeOption come from the Intent: type picks the title and the PreferencesUtils key
 * array, and typeOption indexes into that array. Work is posted to mHandler: runnable fills mList
 * and message 1 copies it into the adapter, while setResultShow sets every WorkModel's showResult
 * flag and message 2 refreshes the list. Tapping a row, the online button or the download button
 * turns the questions back into JSON for OnlineDoTaskActivity or DownloadActivity.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.HomeListAdapter;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.util.PreferencesUtils;
import com.lantetia.jjcc.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题练习页面
 */
public class RecordListActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_result;
    private RecyclerView rlv_content;
    /**
     * Range selector from the Intent (default 1); it picks both the title and which stored key
     * array getListData reads.
     */
    private int type = 1;
    /**
     * Index into the chosen key array; a value outside the array ends in getListData's catch,
     * which leaves the list empty.
     */
    private  int typeOption = 0;

    private List<WorkModel> mList;
    private HomeListAdapter listAdapter;
    private Runnable resultRunnable;
    private boolean isShowResult = false;
    /**
     * Built without a Looper argument, so it binds to the creating thread's Looper, the main
     * thread here; posted runnables run on the UI thread, not in the background.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // Clears first so the adapter ends up holding exactly mList instead of appending
                // to earlier data.
                listAdapter.getData().clear();
                listAdapter.addData(mList);
                LoadingDialog.getInstance(context).dismiss();
            }else if(msg.what == 2){
                listAdapter.notifyDataSetChanged();
                LoadingDialog.getInstance(context).dismiss();
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Appends to mList; initView posts it once, after mList has been created.
            mList.addAll(getListData(type,typeOption));
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        type = getIntent().getIntExtra("type",1);
        typeOption = getIntent().getIntExtra("typeOption",0);
        TextView tv_title = find(R.id.tv_title);
        if(type == 1){
            tv_title.setText("10以内算术题");
        }else if(type == 2){
            tv_title.setText("20以内算术题");
        }else if(type == 3){
            tv_title.setText("100以内算术题");
        } else{
            tv_title.setText("200以内算术题");
        }
        rlv_content = find(R.id.rlv_content);
        rlv_content.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new HomeListAdapter(R.layout.item_home_layout);
        rlv_content.setAdapter(listAdapter);
        find(R.id.iv_back).setOnClickListener(this);
        tv_result = find(R.id.tv_result);
        tv_result.setOnClickListener(this);
        find(R.id.tv_download).setOnClickListener(this);
        find(R.id.tv_online).setOnClickListener(this);
        mList =new ArrayList<>();
        mHandler.post(runnable);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's data, which after message 1 holds the same questions as
                // mList, along with the tapped position so the quiz opens at that row.
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(listAdapter.getData())).putExtra("currentIndex",position).
                        setClass(context,OnlineDoTaskActivity.class));
            }
        });
    }

    /**
     * 获取数据
     * @param type
     * @param typeOption
     */
    private List<WorkModel> getListData(int type, int typeOption) {
        List<WorkModel> list = new ArrayList<>();
        switch (type) {
            case 1:
                // An empty stored string makes Gson return null, so addAll throws; the exception
                // is printed and the list stays empty.
                try {
                    list.addAll(new Gson().fromJson(PreferencesUtils.getString(context, PreferencesUtils.tenType[typeOption],""),new TypeToken<List<WorkModel>>(){}.getType()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    list.addAll(new Gson().fromJson(PreferencesUtils.getString(context, PreferencesUtils.twentyType[typeOption],""),new TypeToken<List<WorkModel>>(){}.getType()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    list.addAll(new Gson().fromJson(PreferencesUtils.getString(context, PreferencesUtils.oneHundredType[typeOption],""),new TypeToken<List<WorkModel>>(){}.getType()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    list.addAll(new Gson().fromJson(PreferencesUtils.getString(context, PreferencesUtils.twoHundredType[typeOption],""),new TypeToken<List<WorkModel>>(){}.getType()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_result:
                //查看答案
                if(!isShowResult){
                    setResultShow(true);
                    tv_result.setText("隐藏答案");

                }else{
                    setResultShow(false);
                    tv_result.setText("查看答案");
                }
                break;
            case R.id.tv_download:

                // With no questions loaded there is nothing to pass on, so the tap is ignored.
                if(mList == null || mList.size() ==0){
                    return;
                }
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(mList)).setClass(context,DownloadActivity.class));
                break;
            case R.id.tv_online:
                if(mList == null || mList.size()==0){
                    return;
                }
                // No currentIndex extra is sent, so OnlineDoTaskActivity falls back to 0 and
                // starts at the first question.
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(mList)).setClass(context, OnlineDoTaskActivity.class));
                break;
        }
    }


    /**
     * 设置答案显示
     * @param isShow
     */
    private void setResultShow(boolean isShow){
        // Shows the loading dialog, which message 2 dismisses after the list refreshes.
        LoadingDialog.getInstance(context).show();
        // A new runnable is made on each call and kept in the field so onDestroy can remove the
        // most recent pending one.
        resultRunnable  = new Runnable() {
            @Override
            public void run() {
                for (WorkModel w:mList) {
                    w.setShowResult(isShow);
                }
                mHandler.sendEmptyMessage(2);
            }
        };
        // The flag changes before the runnable runs, so a second quick tap still toggles in the
        // other direction.
        isShowResult  = isShow;
        mHandler.post(resultRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops runs that have not started yet, so they cannot touch the adapter after the
            // activity is destroyed; any exception here is swallowed.
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(resultRunnable);
        }catch (Exception e){
        }
    }
}
