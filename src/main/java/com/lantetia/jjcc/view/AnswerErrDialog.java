/*
 * A full-width dialog that shows a question and its answer. It is built from pop_works_err each
 * time show is called. The caller's OnClickListener runs only for the confirm button, and both
 * buttons then dismiss the dialog. Back-press and outside touches are disabled, so those two
 * buttons are the only way out.
 */
package com.lantetia.jjcc.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.jjcc.R;

public class AnswerErrDialog extends Dialog implements View.OnClickListener {
    private View view;
    private Activity context;
    /* 题目 */
    private String words;
    /* 答案 */
    private String result;
    /* 点击事件 */
    private View.OnClickListener clickListener;

    public AnswerErrDialog(Activity context,String words, String result,View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.words = words;
        this.result = result;
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        // The window exists only after super.show(), so the layout is inflated and attached
        // afterwards; each call inflates a fresh view.
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_works_err, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        TextView tv_works = view.findViewById(R.id.tv_works);
        TextView tv_result = view.findViewById(R.id.tv_result);
        tv_works.setText(words);
        tv_result.setText(result);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // The caller's listener receives the tapped view before the dialog closes, while the close
        // button skips it entirely.
        switch (v.getId()) {
            case R.id.tv_ok:
                clickListener.onClick(v);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
