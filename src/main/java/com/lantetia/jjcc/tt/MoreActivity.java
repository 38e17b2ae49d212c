/*
 * Shows a scrolling list of randomly generated arithmetic problems at one of four difficulty
 * levels, read from the "type" extra. initView builds the first batch of 20 problems. Each time
 * the list is scrolled to the bottom, another batch is appended to mList through runnable and
 * message 1 on mHandler. The answer toggle flips isShowResult, marks every problem through
 * setResultShow, and refreshes the list with message 2. Clicks pass the problems as Gson JSON to
 * the online-practice or download screen.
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
import com.lantetia.jjcc.util.ToastUtils;
import com.lantetia.jjcc.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    private TextView tv_result;
    private RecyclerView rlv_content;
    private HomeListAdapter listAdapter;

    /**
     * Difficulty level from the launching intent: 1 to 4 choose the number ranges in getListData
     * and the title, and any other value uses the level 1 ranges and title.
     */
    private int type = 1;
    /**
     * Every problem generated so far. getListData checks new problems against it for duplicates,
     * runnable appends to it, and the answer toggle and the buttons read it.
     */
    private List<WorkModel> mList;
    //是否展示答案
    private boolean isShowResult = false;
    /**
     * Kept in a field so onDestroy can remove it if it is still queued.
     */
    private Runnable resultRunnable;

    /**
     * Formats answers with at most four decimals and no trailing zeros, so 2.5 prints "2.5" and
     * 8.0 prints "8".
     */
    private DecimalFormat defFormat = new DecimalFormat("#.####");

    /**
     * Created while the activity is constructed, so messages and posted runnables run on the UI
     * thread's Looper, where touching the adapter and the dialog is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 follows a new batch: the adapter's data is cleared and refilled from the
            // whole of mList, then the loading dialog is closed.
            if (msg.what == 1) {
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
                listAdapter.addData(mList);
                LoadingDialog.getInstance(context).dismiss();
            } else if (msg.what == 2) {
                listAdapter.notifyDataSetChanged();
                LoadingDialog.getInstance(context).dismiss();
            }
        }
    };

    /**
     * Appends one batch of problems at the current level, then sends message 1 so the adapter is
     * rebuilt.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mList.addAll(getListData(type));
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void initView() {
        super.initView();

        ImmersionBar.with(this).init();

        // Defaults to 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        TextView tv_title = find(R.id.tv_title);
        if (type == 1) {
            tv_title.setText("10以内算术题");
        } else if (type == 2) {
            tv_title.setText("20以内算术题");
        } else if (type == 3) {
            tv_title.setText("100以内算术题");
        } else if (type == 4) {
            tv_title.setText("200以内算术题");
        } else {
            tv_title.setText("10以内算术题");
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

        // The first batch is built while mList is still empty, so getListData only rejects a
        // problem that repeats the one generated just before it.
        mList = new ArrayList<>();
        mList.addAll(getListData(type));
        listAdapter.addData(mList);

        //跳转在线做题页面
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends every problem currently held by the adapter as JSON, plus the tapped
                // position, so the practice screen can start at that problem.
                startActivity(new Intent().putExtra("dataListStr", new Gson().toJson(listAdapter.getData())).putExtra("currentIndex", position).setClass(context, OnlineDoTaskActivity.class));
            }
        });

        //滑动监听
        rlv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Once 999 problems exist, no more are loaded. Batches add 20, so after 980 one
                // more batch still loads (980 < 999) and brings the list to 1000.
                super.onScrolled(recyclerView, dx, dy);
                //已经够多了就退出吧
                if (mList.size() >= 999) {
                    ToastUtils.show(context, "已经够多了！");
                    return;
                }
                //判断是否滑到了底部
                if (!recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false when the list cannot scroll further down.
                    // This fires on every scroll callback at the bottom.
                    LoadingDialog.getInstance(context).show();
                    // Removing before posting keeps at most one pending batch load, even when
                    // several scroll events arrive at the bottom.
                    mHandler.removeCallbacks(runnable);
                    mHandler.post(runnable);
                }
            }
        });

    }

    /**
     * Returns exactly 20 new problems. A problem that counts as a duplicate is dropped and its
     * slot is generated again by decrementing i.
     */
    private List<WorkModel> getListData(int type) {
        List<WorkModel> tempList = new ArrayList<>();
        String tempKey = "";
        for (int i = 0; i < 20; i++) {
            // index picks the operation: 0 to 3 are single add, subtract, multiply and divide. 4
            // to 9 are the two-step forms listed above.
            WorkModel workModel = new WorkModel();
            //0为加法；1为减法；2为乘法;3为除法;

            //4为加减，5为乘除
            //6为乘加,7为乘减
            //8为除加,9为除减
            int index = new Random().nextInt(10);
            //参与计算的数值
            int firstNumber = 0;
            int secondNumber = 0;
            int threeNumber = 0;
            // Operand ranges: level 1 gives 1 to 9, level 2 gives 10 to 19, level 3 gives 20 to
            // 99, and level 4 gives 100 to 199. All three operands are drawn in every case, even
            // for two-operand problems.
            if (type == 1) {
                firstNumber = new Random().nextInt(9) + 1;
                secondNumber = new Random().nextInt(9) + 1;
                threeNumber = new Random().nextInt(9) + 1;
            } else if (type == 2) {
                firstNumber = new Random().nextInt(10) + 10;
                secondNumber = new Random().nextInt(10) + 10;
                threeNumber = new Random().nextInt(10) + 10;
            } else if (type == 3) {
                firstNumber = new Random().nextInt(80) + 20;
                secondNumber = new Random().nextInt(80) + 20;
                threeNumber = new Random().nextInt(80) + 20;
            } else if (type == 4) {
                firstNumber = new Random().nextInt(100) + 100;
                secondNumber = new Random().nextInt(100) + 100;
                threeNumber = new Random().nextInt(100) + 100;
            } else {
                firstNumber = new Random().nextInt(9) + 1;
                secondNumber = new Random().nextInt(9) + 1;
                threeNumber = new Random().nextInt(9) + 1;
            }

            // Operator codes stored in oneType and twoType: 1 is add, 2 is subtract, 3 is multiply
            // and 4 is divide.
            switch (index) {
                case 0:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(1);
                    workModel.setTwoNum(secondNumber);
                    double result1 = DoublePreciseUtils.sum(firstNumber, secondNumber);
                    // When the exact value has more than four decimals, the four-decimal text is
                    // marked with "≈" instead of "=".
                    if (DoublePreciseUtils.getDecimalPlaces(result1) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result1));
                    break;
                case 1:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(2);
                    workModel.setTwoNum(secondNumber);
                    double result2 = DoublePreciseUtils.sub(firstNumber, secondNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result2) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result2));
                    break;
                case 2:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(3);
                    workModel.setTwoNum(secondNumber);
                    double result3 = DoublePreciseUtils.mul(firstNumber, secondNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result3) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result3));
                    break;
                case 3:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(4);
                    workModel.setTwoNum(secondNumber);
                    double result4 = DoublePreciseUtils.div(firstNumber, secondNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result4) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result4));
                    break;
                // Two-step problems are evaluated left to right, first with second and then with
                // third. This matches normal precedence here because multiplication or division
                // always comes first.
                case 4:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(1);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(2);
                    workModel.setThreeNum(threeNumber);
                    double firstResult = DoublePreciseUtils.sum(firstNumber, secondNumber);
                    double result5 = DoublePreciseUtils.sub(firstResult, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result5) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result5));
                    break;
                case 5:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(3);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(4);
                    workModel.setThreeNum(threeNumber);
                    // For example, 6, 4 and 3 give 6 × 4 = 24, then 24 ÷ 3 = 8, stored as "8" with
                    // "=".
                    double firstResult2 = DoublePreciseUtils.mul(firstNumber, secondNumber);
                    double result6 = DoublePreciseUtils.div(firstResult2, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result6) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result6));
                    break;
                case 6:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(3);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(1);
                    workModel.setThreeNum(threeNumber);
                    double firstResult3 = DoublePreciseUtils.mul(firstNumber, secondNumber);
                    double result7 = DoublePreciseUtils.sum(firstResult3, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result7) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result7));
                    break;
                case 7:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(3);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(2);
                    workModel.setThreeNum(threeNumber);
                    double firstResult4 = DoublePreciseUtils.mul(firstNumber, secondNumber);
                    double result8 = DoublePreciseUtils.sub(firstResult4, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result8) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result8));
                    break;
                case 8:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(4);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(1);
                    workModel.setThreeNum(threeNumber);
                    // For example, 6, 4 and 2 give 6 ÷ 4 = 1.5, then 1.5 + 2 = 3.5, stored as
                    // "3.5".
                    double firstResult5 = DoublePreciseUtils.div(firstNumber, secondNumber);
                    double result9 = DoublePreciseUtils.sum(firstResult5, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result9) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result9));
                    break;
                case 9:
                    workModel.setOneNum(firstNumber);
                    workModel.setOneType(4);
                    workModel.setTwoNum(secondNumber);
                    workModel.setTwoType(2);
                    workModel.setThreeNum(threeNumber);
                    double firstResult6 = DoublePreciseUtils.div(firstNumber, secondNumber);
                    double result10 = DoublePreciseUtils.sub(firstResult6, threeNumber);
                    if (DoublePreciseUtils.getDecimalPlaces(result10) > 4) {
                        workModel.setSymbol("≈");
                    } else {
                        workModel.setSymbol("=");
                    }
                    workModel.setResult(defFormat.format(result10));
                    break;
            }
            // New problems follow the current answer toggle, so a batch loaded while answers are
            // shown also shows them.
            workModel.setShowResult(isShowResult);

            //拼接成题目
            StringBuilder sb = new StringBuilder();
            // Identity key made by joining the two or three operands and the operator codes
            // without separators. It is compared as text below.
            sb.append(workModel.getOneNum())
                    .append(workModel.getOneType())
                    .append(workModel.getTwoNum())
                    .append(workModel.getTwoType())
                    .append(workModel.getThreeNum());
            //如果列表中没有，则添加进去
            if (mList.size() != 0) {
                // When earlier batches exist, the problem is added first and removed again if its
                // key matches any problem already in mList.
                tempList.add(workModel);
                for (WorkModel bean : mList) {
                    String originKey = "" + bean.getOneNum() + bean.getOneType() + bean.getTwoNum() + bean.getTwoType() + bean.getThreeNum();
                    if (originKey.equals(sb.toString())) {
                        tempList.remove(workModel);
                        // Repeats this slot so the batch still ends with 20 problems.
                        i--;
                        break;
                    }
                }
            } else {
                //如果上次的key不为空
                if (!TextUtils.isEmpty(tempKey)) {
                    //当前的key与标识key相等
                    if (tempKey.equals(sb.toString())) {
                        // Same key as the problem just generated: the slot is retried.
                        i--;
                    } else {
                        tempList.add(workModel);
                    }
                } else {
                    tempList.add(workModel);
                }
                // Remembers this key so the next iteration can compare against it.
                tempKey = sb.toString();
            }

        }
        // The caller adds this batch to mList. getListData itself never changes mList.
        return tempList;
    }

    //设置显示结果
    private void setResultShow(boolean isShow) {
        // The dialog stays open until message 2 is handled after every problem has been updated.
        LoadingDialog.getInstance(context).show();
        resultRunnable = new Runnable() {
            @Override
            public void run() {
                for (WorkModel bean : mList) {
                    bean.setShowResult(isShow);
                }
                mHandler.sendEmptyMessage(2);
            }
        };
        // Set before the runnable runs, so onClick and any later batch already see the new state.
        isShowResult = isShow;
        // Posted rather than run inline, so the dialog is shown before the list is walked.
        mHandler.post(resultRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a batch load or answer toggle still queued when the screen closes. The empty catch
        // ignores any exception from these removals.
        try {
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(resultRunnable);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_result) {
            // The button label is switched to match the new state.
            if (!isShowResult) {
                setResultShow(true);
                tv_result.setText("隐藏答案");
            } else {
                setResultShow(false);
                tv_result.setText("查看答案");
            }
        } else if (id == R.id.tv_download) {//下载
            // An empty list opens neither the download screen nor the practice screen.
            if (mList == null || mList.size() == 0) {
                return;
            }
            // The whole list is sent as JSON, unlike item taps, which send the adapter's data with
            // a start position.
            startActivity(new Intent().putExtra("dataListStr", new Gson().toJson(mList)).setClass(context, DownloadActivity.class));
        } else if (id == R.id.tv_online) {//在线做题
            if (mList == null || mList.size() == 0) {
                return;
            }
            startActivity(new Intent().putExtra("dataListStr", new Gson().toJson(mList)).setClass(context, OnlineDoTaskActivity.class));
        }
    }

}
