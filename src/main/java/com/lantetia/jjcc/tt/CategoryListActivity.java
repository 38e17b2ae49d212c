/*
 * Generates random arithmetic exercises for one range (type) and one operation form (typeOption),
 * lists them, and grows the list in batches as the user scrolls to the bottom. getListData builds
 * each batch against mList, the full list so far. A posted runnable appends the batch, and a
 * Handler message rebuilds the adapter from mList and saves the list as JSON in preferences under
 * a key picked by range and form. The answer toggle flips every model's showResult through the
 * same Handler, and the full list can be passed as JSON to DownloadActivity or
 * OnlineDoTaskActivity.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.HomeListAdapter;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.util.DoublePreciseUtils;
import com.lantetia.jjcc.util.PreferencesUtils;
import com.lantetia.jjcc.util.ToastUtils;
import com.lantetia.jjcc.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rlv_content;
    private HomeListAdapter listAdapter;
    /**
     * Every exercise made so far on this screen; it is the source for the adapter, the saved
     * preference copy, the duplicate checks and the JSON sent to other screens.
     */
    private List<WorkModel> mList;
    /**
     * These defaults hold only until initView reads the Intent; typeOption selects both the switch
     * case in getListData and the index into the PreferencesUtils key arrays.
     */
    private int type = 1,typeOption = 0;
    /**
     * Current answer visibility; new batches copy it into each model so later rows match the
     * toggle.
     */
    private boolean isShowResult = false;
    /**
     * Formats results with at most four decimal places and no trailing zeros, e.g. 2.333333
     * becomes "2.3333" and 2.0 becomes "2".
     */
    private DecimalFormat defFormat = new DecimalFormat("#.####");
    private TextView tv_result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        type = getIntent().getIntExtra("type", 1);
        typeOption = getIntent().getIntExtra("typeOption", 0);
        TextView tv_title = find(R.id.tv_title);
        // Types other than 1, 2 and 3 fall through to the within-200 title.
        if(type == 1){
            tv_title.setText("10以内算术题");
        }else if(type == 2){
            tv_title.setText("20以内算术题");
        }else if(type == 3){
            tv_title.setText("100以内算术题");
        }else{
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

        // The first batch comes from an empty mList, so getListData only rejects a model that
        // repeats the one made just before it.
        mList = new ArrayList<>();
        mList.addAll(getListData(type));
        listAdapter.addData(mList);
        // Stores the list as JSON under the key for this range and form, so each range and form
        // pair has its own saved copy, which later batches overwrite with the longer list.
        if(type == 1){
            PreferencesUtils.putString(context,PreferencesUtils.tenType[typeOption],new Gson().toJson(mList));
        }else if(type == 2){
            PreferencesUtils.putString(context,PreferencesUtils.twentyType[typeOption],new Gson().toJson(mList));
        }else if(type == 3){
            PreferencesUtils.putString(context,PreferencesUtils.oneHundredType[typeOption],new Gson().toJson(mList));
        }else if(type == 4){
            PreferencesUtils.putString(context,PreferencesUtils.twoHundredType[typeOption],new Gson().toJson(mList));
        }

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the whole displayed list as JSON plus the tapped index, so
                // OnlineDoTaskActivity can start at that exercise.
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(listAdapter.getData())).putExtra("currentIndex",position)
                        .setClass(context,OnlineDoTaskActivity.class));
            }
        });

        rlv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At 999 or more exercises the screen stops loading and shows a toast on each
                // scroll event instead.
                if(mList.size()>=999){
                    ToastUtils.show(context,"已经够多了！");
                    return;
                }
                // canScrollVertically(1) is false at the bottom, so a fling can fire this several
                // times; a batch still waiting is dropped first, so only one is queued.
                if (!recyclerView.canScrollVertically(1)) {
                    // The dialog is dismissed in handleMessage once the batch is shown.
                    LoadingDialog.getInstance(context).show();
                    mHandler.removeCallbacks(runnable);
                    mHandler.post(runnable);
                }
            }
        });
    }

    /**
     * Appends one batch to mList, then asks the Handler to refresh the adapter with message 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mList.addAll(getListData(type));
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread creating this
     * activity, so posted runnables and messages run there in posting order.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // Message 1 empties the adapter's list and appends all of mList to it.
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
                listAdapter.addData(mList);
                // Re-saves the grown list under the same key chosen in initView.
                if(type == 1){
                    PreferencesUtils.putString(context,PreferencesUtils.tenType[typeOption],new Gson().toJson(mList));
                }else if(type == 2){
                    PreferencesUtils.putString(context,PreferencesUtils.twentyType[typeOption],new Gson().toJson(mList));
                }else if(type == 3){
                    PreferencesUtils.putString(context,PreferencesUtils.oneHundredType[typeOption],new Gson().toJson(mList));
                }else if(type == 4){
                    PreferencesUtils.putString(context,PreferencesUtils.twoHundredType[typeOption],new Gson().toJson(mList));
                }
                LoadingDialog.getInstance(context).dismiss();
            }else if(msg.what == 2){
                // Message 2 only redraws: setResultShow has already changed the showResult flag on
                // the models in mList.
                listAdapter.notifyDataSetChanged();
                LoadingDialog.getInstance(context).dismiss();
            }
        }
    };

    /**
     * 获取列表数据
     */
    private List<WorkModel> getListData(int type){
        // Fills a batch of 20 accepted exercises for the given range and the current typeOption,
        // skipping ones already in mList; returns an empty list when every combination is already
        // used.
        List<WorkModel> list = new ArrayList<>();
        // Key of the previously made model, used only while mList is empty.
        String onlyKey = "";
        // Once mList holds every exercise that this range and operation can give, none can pass the
        // duplicate check below, so no more are made.
        int count = type == 2 ? 10 : type == 3 ? 80 : type == 4 ? 100 : 9;
        Set<String> shownKeys = new HashSet<>();
        for(WorkModel existModel : mList){
            // Same key layout as buffer below: the five fields concatenated as text.
            shownKeys.add("" + existModel.getOneNum() + existModel.getOneType() + existModel.getTwoNum() + existModel.getTwoType() + existModel.getThreeNum());
        }
        // Forms 0 to 3 use two operands and the others three, so e.g. type 1 with form 0 stops at
        // 9 × 9 = 81 keys, and type 3 with form 4 at 80³ = 512000.
        if(shownKeys.size() >= (typeOption < 4 ? count * count : count * count * count)){
            return list;
        }
        // Each pass that rejects a model decrements i, so the loop runs until 20 models are
        // accepted.
        for (int i = 0; i < 20; i++) {
            WorkModel model = new WorkModel();
            int oneNum=0,twoNum=0,threeNum = 0;
            if(type == 1){
                // nextInt(9)+1 gives 1 to 9; every range starts at 1 or higher, so no divisor here
                // is ever zero.
                oneNum = new Random().nextInt(9)+1;
                twoNum = new Random().nextInt(9)+1;
                threeNum = 1+new Random().nextInt(9);
            }else if(type == 2){
                oneNum = 10+new Random().nextInt(10);
                twoNum = 10+new Random().nextInt(10);
                threeNum = 10+new Random().nextInt(10);
            }else if(type == 3){
                oneNum = 20+new Random().nextInt(80);
                twoNum = 20+new Random().nextInt(80);
                threeNum = 20+new Random().nextInt(80);
            }else if(type == 4){
                oneNum = 100+new Random().nextInt(100);
                twoNum = 100+new Random().nextInt(100);
                threeNum = 100+new Random().nextInt(100);
            }else{
                oneNum = new Random().nextInt(9)+1;
                twoNum = new Random().nextInt(9)+1;
                threeNum = 1+new Random().nextInt(9);
            }

            // oneType and twoType hold the operator code: 1 plus, 2 minus, 3 times, 4 divide.
            // Cases 0 to 3 set only oneNum, oneType and twoNum, leaving twoType and threeNum at
            // whatever a new WorkModel holds.
            switch (typeOption){
                case 0:
                    //加法
                    model.setOneNum(oneNum);
                    model.setOneType(1);
                    model.setTwoNum(twoNum);
                    double resultSum = DoublePreciseUtils.sum(oneNum, twoNum);
                    // When the computed result has more than four decimal places the sign is ≈,
                    // since defFormat rounds the stored text to four places.
                    if(DoublePreciseUtils.getDecimalPlaces(resultSum)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultSum));
                    break;
                case 1:
                    //减法
                    model.setOneNum(oneNum);
                    model.setOneType(2);
                    model.setTwoNum(twoNum);
                    double resultSub = DoublePreciseUtils.sub(oneNum, twoNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultSub)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultSub));
                    break;
                case 2:
                    //乘法
                    model.setOneNum(oneNum);
                    model.setOneType(3);
                    model.setTwoNum(twoNum);
                    double multiply = DoublePreciseUtils.mul(oneNum, twoNum);
                    if(DoublePreciseUtils.getDecimalPlaces(multiply)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(multiply));
                    break;
                case 3:
                    //除法
                    model.setOneNum(oneNum);
                    model.setOneType(4);
                    model.setTwoNum(twoNum);
                    double div = DoublePreciseUtils.div(oneNum, twoNum);
                    if(DoublePreciseUtils.getDecimalPlaces(div)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(div));
                    break;
                case 4:
                    //加减法
                    model.setOneNum(oneNum);
                    model.setOneType(1);
                    model.setTwoNum(twoNum);
                    model.setTwoType(2);
                    model.setThreeNum(threeNum);
                    // Computed left to right as (oneNum + twoNum) − threeNum, e.g. 7, 5, 3 gives
                    // 9.
                    double resultSumSub = DoublePreciseUtils.sub(DoublePreciseUtils.sum(oneNum, twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultSumSub)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultSumSub));
                    break;
                case 5:
                    //乘除法
                    model.setOneNum(oneNum);
                    model.setOneType(3);
                    model.setTwoNum(twoNum);
                    model.setTwoType(4);
                    model.setThreeNum(threeNum);
                    // Computed as (oneNum × twoNum) ÷ threeNum, e.g. 4, 6, 7 gives 24 ÷ 7.
                    double resultMulDiv = DoublePreciseUtils.div(DoublePreciseUtils.mul(oneNum,twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultMulDiv)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultMulDiv));
                    break;
                case 6:
                    //乘加法
                    model.setOneNum(oneNum);
                    model.setOneType(3);
                    model.setTwoNum(twoNum);
                    model.setTwoType(1);
                    model.setThreeNum(threeNum);
                    double resultMulSum = DoublePreciseUtils.sum(DoublePreciseUtils.mul(oneNum,twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultMulSum)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultMulSum));
                    break;
                case 7:
                    //乘减法
                    model.setOneNum(oneNum);
                    model.setOneType(3);
                    model.setTwoNum(twoNum);
                    model.setTwoType(2);
                    model.setThreeNum(threeNum);
                    double resultMulSub = DoublePreciseUtils.sub(DoublePreciseUtils.mul(oneNum,twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultMulSub)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultMulSub));
                    break;
                case 8:
                    //除加法
                    model.setOneNum(oneNum);
                    model.setOneType(4);
                    model.setTwoNum(twoNum);
                    model.setTwoType(1);
                    model.setThreeNum(threeNum);
                    // Divides first: oneNum ÷ twoNum, then adds threeNum.
                    double resultSumDiv = DoublePreciseUtils.sum(DoublePreciseUtils.div(oneNum,twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultSumDiv)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultSumDiv));
                    break;
                case 9:
                    //除减法
                    model.setOneNum(oneNum);
                    model.setOneType(4);
                    model.setTwoNum(twoNum);
                    model.setTwoType(2);
                    model.setThreeNum(threeNum);
                    double resultSubDiv = DoublePreciseUtils.sub(DoublePreciseUtils.div(oneNum,twoNum),threeNum);
                    if(DoublePreciseUtils.getDecimalPlaces(resultSubDiv)>4){
                        model.setSymbol("≈");
                    }else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(resultSubDiv));
                    break;
            }
            // Copies the current answer toggle so rows in this batch match rows already shown.
            model.setShowResult(isShowResult);
            // Duplicate key: the five fields concatenated as text, matching the key built for
            // shownKeys.
            StringBuffer buffer = new StringBuffer();
            buffer.append(model.getOneNum())
                    .append(model.getOneType())
                    .append(model.getTwoNum())
                    .append(model.getTwoType())
                    .append(model.getThreeNum());
            // Later batches add the model, then remove it and retry if its key matches any model
            // already in mList; models within the same batch are not compared with each other.
            if(mList.size()!=0){
                list.add(model);
                for(WorkModel existModel : mList){
                    StringBuffer existBuffer = new StringBuffer("");
                    existBuffer.append(existModel.getOneNum())
                            .append(existModel.getOneType())
                            .append(existModel.getTwoNum())
                            .append(existModel.getTwoType())
                            .append(existModel.getThreeNum());

                    if(existBuffer.toString().equals(buffer.toString())){
                        list.remove(model);
                        i--;
                        break;
                    }
                }
            }else{
                // In the first batch, only a repeat of the immediately preceding model is retried.
                if(!TextUtils.isEmpty(onlyKey)){
                    if(onlyKey.equals(buffer.toString())){
                        i--;
                    }else{
                        list.add(model);
                    }
                }else{
                    list.add(model);
                }
                // Updated on every pass, including a rejected one, so the next model is compared
                // with the latest attempt.
                onlyKey = buffer.toString();
            }
        }
        return list;
    }

    /**
     * Last posted answer-toggle task, kept so onDestroy can cancel it if it is still queued.
     */
    private Runnable resultRunnable;

    /**
     * 设置结果显示隐藏
     */
    private void setResultShow(boolean isShow){
        // Dismissed by message 2 after every model in mList has been updated.
        LoadingDialog.getInstance(context).show();
        resultRunnable = new Runnable() {
            @Override
            public void run() {
                for(WorkModel model : mList){
                    model.setShowResult(isShow);
                }
                mHandler.sendEmptyMessage(2);
            }
        };
        // Set before the task runs so batches generated afterwards use the new visibility.
        isShowResult = isShow;
        mHandler.post(resultRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Drops queued batch and toggle tasks so they don't touch mList or the adapter after
            // the activity is destroyed.
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(resultRunnable);
        }catch (Exception e){}

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_result:
                // The button text names the next action: after answers are shown it offers to hide
                // them.
                if(!isShowResult){
                    setResultShow(true);
                    tv_result.setText("隐藏答案");
                }else{
                    setResultShow(false);
                    tv_result.setText("查看答案");
                }
                break;
            case R.id.tv_download:
                // Nothing to export when no exercises exist.
                if(mList == null || mList.size()==0){
                    return;
                }
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(mList)).setClass(context, DownloadActivity.class));
                break;
            case R.id.tv_online:
                if(mList == null || mList.size()==0){
                    return;
                }
                startActivity(new Intent().putExtra("dataListStr",new Gson().toJson(mList)).setClass(context, OnlineDoTaskActivity.class));
                break;
        }
    }
}
