/*
 * Home screen of an arithmetic practice app. It has four range tabs, each backed by a list of five
 * random problems built once in `initView` by `getListData(1..4)`. Selecting a different tab swaps
 * the shown list, and `currentIndex` tracks the active tab. Tapping a problem sends the whole
 * shown list as JSON, plus the tapped position, to `OnlineDoTaskActivity`. The "more" button
 * passes `currentIndex + 1`, the same 1–4 range code used by `getListData`. Back must be pressed
 * twice within two seconds to leave, and Umeng session timing is started and stopped in `onResume`
 * and `onPause`.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.HomeListAdapter;
import com.lantetia.jjcc.adapter.HomeTabAdapter;
import com.lantetia.jjcc.entity.HomeTabModel;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.util.DoublePreciseUtils;
import com.lantetia.jjcc.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rlc_tab;
    private HomeTabAdapter tabAdapter;
    /**
     * Index of the tab whose list is shown; it starts at 0 because `tenList` is loaded first.
     */
    private int currentIndex = 0;
    private RecyclerView rlc_content;
    private HomeListAdapter listAdapter;
    private List<WorkModel> tenList;
    private List<WorkModel> twentyList;
    private List<WorkModel> oneHundList;
    private List<WorkModel> twohundList;


    /**
     * Formats results with at most four decimal places and no trailing zeros: 2.5 prints as "2.5",
     * and 7÷3 prints as "2.3333".
     */
    private DecimalFormat defFormat = new DecimalFormat("#.####");

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        find(R.id.tv_more).setOnClickListener(this);
        find(R.id.tv_reload).setOnClickListener(this);
        rlc_tab = find(R.id.rlc_tab);
        rlc_content = find(R.id.rlc_content);
        tabAdapter = new HomeTabAdapter(R.layout.item_home_tab);

        tabAdapter.addData(new HomeTabModel(0, 1, "10以内"));
        tabAdapter.addData(new HomeTabModel(1, 0, "20以内"));
        tabAdapter.addData(new HomeTabModel(2, 0, "100以内"));
        tabAdapter.addData(new HomeTabModel(3, 0, "200以内"));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlc_tab.setLayoutManager(manager);
        rlc_tab.setAdapter(tabAdapter);
        // This listener runs only on later clicks, by which time `listAdapter` and the four lists
        // below have been assigned.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every tab's flag before setting the clicked one, so exactly one tab stays
                // marked as selected.
                for (HomeTabModel model : tabAdapter.getData()) {
                    model.setSelect(0);
                }
                tabAdapter.getData().get(position).setSelect(1);
                tabAdapter.notifyDataSetChanged();


                // Re-tapping the active tab leaves the list alone; only a change of tab clears the
                // adapter and loads the other prebuilt list. Switching back shows the same
                // problems as before, not new ones.
                if (currentIndex != position) {
                    listAdapter.getData().clear();
                    listAdapter.notifyDataSetChanged();

                    if (position == 0) {
                        listAdapter.addData(tenList);
                    } else if (position == 1) {
                        listAdapter.addData(twentyList);
                    } else if (position == 2) {
                        listAdapter.addData(oneHundList);
                    } else if (position == 3) {
                        listAdapter.addData(twohundList);
                    }
                }
                currentIndex = position;
            }
        });

        rlc_content = find(R.id.rlc_content);
        rlc_content.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new HomeListAdapter(R.layout.item_home_layout);

        rlc_content.setAdapter(listAdapter);
        find(R.id.tv_set).setOnClickListener(this);
        tenList = new ArrayList<>();
        twentyList = new ArrayList<>();
        oneHundList = new ArrayList<>();
        twohundList = new ArrayList<>();

        // Each range is generated once here; the tab switch only reuses these lists.
        tenList.addAll(getListData(1));
        twentyList.addAll(getListData(2));
        oneHundList.addAll(getListData(3));
        twohundList.addAll(getListData(4));
        listAdapter.addData(tenList);


        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The full list shown under the current tab is serialized, not just the tapped
                // item, so the next screen receives every problem and the index to start at.
                startActivity(new Intent()

                        .putExtra("dataListStr", new Gson().toJson(listAdapter.getData()))
                        .putExtra("currentIndex", position)
                        .setClass(context, OnlineDoTaskActivity.class));


            }
        });

    }

    /**
     * Builds five random problems for a range code. Operands are 1–9 for code 1, 10–19 for 2,
     * 20–99 for 3, 100–199 for 4, and 1–9 for any other code. The shape is chosen by m in 0–9.
     * Cases 0–3 are single operations, with type codes 1 add, 2 subtract, 3 multiply and 4 divide
     * as the matching calls show. Cases 4–9 combine two operations on x, y and z, applied left to
     * right.
     */
    private List<WorkModel> getListData(int from) {

        List<WorkModel> list = new ArrayList<>();
        String lastStr = "";
        for (int i = 0; i < 5; i++) {
            WorkModel model = new WorkModel();
            // A new `Random` is created for every draw; each draw is uniform over its bound, and m
            // picks one of ten cases.
            int m = new Random().nextInt(10);
            int x = 0;
            int y = 0;
            int z = 0;
            if (from == 1) {

                x = new Random().nextInt(9) + 1;
                y = new Random().nextInt(9) + 1;
                z = new Random().nextInt(9) + 1;
            } else if (from == 2) {
                x = new Random().nextInt(10) + 10;
                y = new Random().nextInt(10) + 10;
                z = new Random().nextInt(10) + 10;
            } else if (from == 3) {
                x = new Random().nextInt(80) + 20;
                y = new Random().nextInt(80) + 20;
                z = new Random().nextInt(80) + 20;
            } else if (from == 4) {
                x = new Random().nextInt(100) + 100;
                y = new Random().nextInt(100) + 100;
                z = new Random().nextInt(100) + 100;
            } else {
                x = new Random().nextInt(9) + 1;
                y = new Random().nextInt(9) + 1;
                z = new Random().nextInt(9) + 1;
            }
            switch (m) {
                case 0:

                    model.setOneNum(x);
                    model.setOneType(1);
                    model.setTwoNum(y);
                    double sum = DoublePreciseUtils.sum(x, y);
                    // "≈" is used when `DoublePreciseUtils` reports more than four decimal places,
                    // meaning the four-place result shown is rounded. For example, 7÷3 shows "≈
                    // 2.3333", while 9÷4 shows "= 2.25".
                    if (DoublePreciseUtils.getDecimalPlaces(sum) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sum));
                    break;
                case 1:
                    model.setOneNum(x);
                    model.setOneType(2);
                    model.setTwoNum(y);

                    double sub = DoublePreciseUtils.sub(x, y);
                    if (DoublePreciseUtils.getDecimalPlaces(sub) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sub));
                    break;
                case 2:
                    model.setOneNum(x);
                    model.setOneType(3);
                    model.setTwoNum(y);

                    double mul = DoublePreciseUtils.mul(x, y);
                    if (DoublePreciseUtils.getDecimalPlaces(mul) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(mul));
                    break;
                case 3:
                    model.setOneNum(x);
                    model.setOneType(4);
                    model.setTwoNum(y);

                    double div = DoublePreciseUtils.div(x, y);
                    if (DoublePreciseUtils.getDecimalPlaces(div) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(div));
                    break;
                case 4:
                    // The result is x + y − z, so it can be negative. For example, 2 + 3 − 9 gives
                    // "-4".
                    model.setOneNum(x);
                    model.setOneType(1);
                    model.setTwoNum(y);
                    model.setTwoType(2);
                    model.setThreeNum(z);


                    double sum4 = DoublePreciseUtils.sum(x, y);
                    double sub4 = DoublePreciseUtils.sub(sum4, z);
                    if (DoublePreciseUtils.getDecimalPlaces(sub4) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sub4));
                    break;
                case 5:
                    model.setOneNum(x);
                    model.setOneType(3);
                    model.setTwoNum(y);
                    model.setTwoType(4);
                    model.setThreeNum(z);

                    // The result is x × y ÷ z. For example, 4 × 5 ÷ 3 = 6.666…, which gives "≈"
                    // and "6.6667".
                    double mul5 = DoublePreciseUtils.mul(x, y);
                    double div5 = DoublePreciseUtils.div(mul5, z);
                    if (DoublePreciseUtils.getDecimalPlaces(div5) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(div5));
                    break;
                case 6:
                    model.setOneNum(x);
                    model.setOneType(3);
                    model.setTwoNum(y);
                    model.setTwoType(1);
                    model.setThreeNum(z);

                    double mul6 = DoublePreciseUtils.mul(x, y);
                    double sum6 = DoublePreciseUtils.sum(mul6, z);
                    if (DoublePreciseUtils.getDecimalPlaces(sum6) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sum6));
                    break;
                case 7:
                    model.setOneNum(x);
                    model.setOneType(3);
                    model.setTwoNum(y);
                    model.setTwoType(2);
                    model.setThreeNum(z);

                    double mul7 = DoublePreciseUtils.mul(x, y);
                    double sub7 = DoublePreciseUtils.sub(mul7, z);
                    if (DoublePreciseUtils.getDecimalPlaces(sub7) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sub7));
                    break;
                case 8:
                    model.setOneNum(x);
                    model.setOneType(4);
                    model.setTwoNum(y);
                    model.setTwoType(1);
                    model.setThreeNum(z);

                    // The result is x ÷ y + z, with the division done first. For example, 1 ÷ 3 +
                    // 2 gives "≈ 2.3333".
                    double div8 = DoublePreciseUtils.div(x, y);
                    double sum8 = DoublePreciseUtils.sum(div8, z);
                    if (DoublePreciseUtils.getDecimalPlaces(sum8) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sum8));
                    break;
                case 9:
                    model.setOneNum(x);
                    model.setOneType(4);
                    model.setTwoNum(y);
                    model.setTwoType(2);
                    model.setThreeNum(z);

                    double div9 = DoublePreciseUtils.div(x, y);
                    double sub9 = DoublePreciseUtils.sub(div9, z);
                    if (DoublePreciseUtils.getDecimalPlaces(sub9) > 4) {
                        model.setSymbol("≈");
                    } else {
                        model.setSymbol("=");
                    }
                    model.setResult(defFormat.format(sub9));
                    break;
            }


            // 与上一题相同则重新生成
            StringBuilder idSb = new StringBuilder();
            // The key joins both operands, both operators and the third operand. Single-operation
            // problems leave the second type and third number at the model's defaults, so their
            // keys still compare consistently.
            idSb.append(model.getOneNum())
                    .append(model.getOneType())
                    .append(model.getTwoNum())
                    .append(model.getTwoType())
                    .append(model.getThreeNum());

            // Only the immediately previous draw is compared. A repeat decrements i so the loop
            // tries again, which keeps the list at exactly five accepted problems.
            if (!TextUtils.isEmpty(lastStr) && lastStr.equals(idSb.toString())) {
                i -= 1;
            } else {
                list.add(model);
            }

            // Updated even when the draw was rejected; the rejected key is identical to the
            // previous one anyway.
            lastStr = idSb.toString();
        }


        return list;
    }

    @Override
    protected void onPause() {
        // Paired with `onResume` so Umeng measures the time spent on this screen.
        MobclickAgent.onPause(this);//统计时长
        super.onPause();

    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);//统计时长
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }


    /************************************** 退出程序 **********************************************************************/
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {

        // `exitTime` starts at 0, so the first press always shows the toast and records the time.
        // A press 1500 ms later finishes the activity, while one 2500 ms later shows the toast
        // again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show(context, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {

            finish();
        }

    }
    /****************************************** 退出程序 **************************************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set:
                startActivity(new Intent().setClass(context, SetActivity.class));
                break;
            case R.id.tv_reload:
                startActivity(new Intent().setClass(context, CategoryActivity.class));
                break;
            case R.id.tv_more:

                // `currentIndex + 1` maps tabs 0–3 to the same range codes 1–4 that `getListData`
                // takes.
                startActivity(new Intent()
                        .putExtra("type", currentIndex + 1)
                        .setClass(context, MoreActivity.class));
                break;
        }
    }
}
