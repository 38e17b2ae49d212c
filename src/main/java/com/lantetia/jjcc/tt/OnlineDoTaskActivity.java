/*
 * Presents arithmetic questions one at a time and checks the typed answer. The question list and
 * the starting position arrive as Intent extras: a JSON array of WorkModel decoded with Gson, and
 * an index that defaults to 0. Each question is drawn as operand, operator and operand, plus a
 * second operator and a third operand when getThreeNum is not -1, then the model's symbol and an
 * opening bracket, while a counter shows position over total. Confirm compares the input with
 * getResult; the right-answer dialog's button moves on to the next question, and the wrong-answer
 * dialog's button redraws the same question and clears the input.
 */
package com.lantetia.jjcc.tt;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.util.ToastUtils;
import com.lantetia.jjcc.view.AnswerErrDialog;
import com.lantetia.jjcc.view.AnswerRightDialog;

import java.util.ArrayList;
import java.util.List;

public class OnlineDoTaskActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_sort,tv_index,tv_works,tv_confirm;
    private EditText et_num;
    /**
     * Zero-based position in mList, shown to the user one higher; for example, index 2 of 10
     * questions displays "3" and "3/10".
     */
    private int currentIndex=0;
    private String dataListStr;
    /**
     * Holds the decoded questions; it is an empty list rather than null when the extra is missing
     * or malformed, so the isEmpty checks below are enough.
     */
    private List<WorkModel> mList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_dotask;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        tv_sort = find(R.id.tv_sort);
        tv_index = find(R.id.tv_index);
        tv_works = find(R.id.tv_works);
        tv_confirm = find(R.id.tv_confirm);
        et_num = find(R.id.et_num);
        tv_confirm.setOnClickListener(this);
        find(R.id.iv_back).setOnClickListener(this);
        initData();
    }

    private void initData() {
        currentIndex = getIntent().getIntExtra("currentIndex",0);
        dataListStr = getIntent().getStringExtra("dataListStr");
        mList = new ArrayList<>();
        // A null dataListStr makes Gson return null, so addAll throws; the catch then swaps in a
        // fresh empty list.
        try {
            mList.addAll(new Gson().fromJson(dataListStr,new TypeToken<List<WorkModel>>(){}.getType()));
        }catch (Exception e){
            mList = new ArrayList<>();
        }
        // With no questions, or an index past the end, nothing is drawn and the labels keep their
        // layout text.
        if(!mList.isEmpty() && currentIndex < mList.size() ){
            tv_sort.setText(""+(currentIndex+1));
            tv_index.setText((currentIndex+1)+"/"+mList.size());
            // A third operand of -1 marks a two-operand question; for example, 3, code 1, 4 draws
            // "3+4", while adding code 2 and 2 draws "3+4-2", each followed by the symbol and "(".
            if(mList.get(currentIndex).getThreeNum()==-1){
                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum() + mList.get(currentIndex).getSymbol() + "(");
            }else{
                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum() + getTypeStr(mList.get(currentIndex).getTwoType()) + mList.get(currentIndex).getThreeNum() + mList.get(currentIndex).getSymbol() + "(");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // An empty answer only shows a prompt toast, and no dialog opens.
                if(TextUtils.isEmpty(et_num.getText().toString())){
                    ToastUtils.show(context,"请输入你的答案");
                    return;
                }
                if(mList.isEmpty() || currentIndex >= mList.size()){
                    return;
                }
                // This is a plain string comparison, so "05" or " 5" does not match a result of
                // "5" even though the numbers are equal.
                if(et_num.getText().toString().equals(mList.get(currentIndex).getResult())){
                    new AnswerRightDialog(this, et_num.getText().toString(), mList.get(currentIndex).getResult(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the last question the index stays put, a toast says there are no
                            // more questions, and the input keeps its text.
                            if(currentIndex == mList.size()-1 ){
                                ToastUtils.show(context,"已经是最后一道题了");
                                return;
                            }
                            currentIndex++;
                            tv_sort.setText(""+(currentIndex+1));
                            tv_index.setText((currentIndex+1)+"/"+mList.size());
                            if(mList.get(currentIndex).getThreeNum()==-1){
                                // Each question shown ends with its own relation sign, "=" or "≈".
                                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum()+ mList.get(currentIndex).getSymbol() + "(");
                            }else{
                                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum() + getTypeStr(mList.get(currentIndex).getTwoType()) + mList.get(currentIndex).getThreeNum()+ mList.get(currentIndex).getSymbol() + "(");
                            }
                            et_num.setText("");
                        }
                    }).show();
                }else{
                    new AnswerErrDialog(this, et_num.getText().toString(), mList.get(currentIndex).getResult(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After a wrong answer the index does not change, so the same question
                            // is redrawn and the cleared input invites another try.
                            tv_sort.setText(""+(currentIndex+1));
                            tv_index.setText((currentIndex+1)+"/"+mList.size());
                            if(mList.get(currentIndex).getThreeNum()==-1){
                                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum()+ mList.get(currentIndex).getSymbol() + "(");
                            }else{
                                tv_works.setText(mList.get(currentIndex).getOneNum() + getTypeStr(mList.get(currentIndex).getOneType()) + mList.get(currentIndex).getTwoNum() + getTypeStr(mList.get(currentIndex).getTwoType()) + mList.get(currentIndex).getThreeNum()+ mList.get(currentIndex).getSymbol() + "(");
                            }
                            et_num.setText("");
                        }
                    }).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取符号
     */
    private String getTypeStr(int type){
        String symbol = "";
        switch (type) {
            case 1:
                symbol = "+";
                break;
            case 2:
                symbol = "-";
                break;
            case 3:
                symbol = "×";
                break;
            case 4:
                symbol = "÷";
                break;
        }
        return symbol;
    }
}
