/*
 * Shows a question and its result in a full-width window over a transparent background, inflating
 * pop_works_right on every show. Back-press and outside touches are disabled, so the dialog stays
 * until one of its two buttons is tapped. Only the confirm button forwards the tap to the caller's
 * listener, and it dismisses right after.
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

public class AnswerRightDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private String works;
    private String result;
    private View.OnClickListener clickListener;
    /**
     * Assigned in show, so these stay null until the dialog is first shown.
     */
    private TextView tv_close;
    private TextView tv_ok;
    private View view;

    public AnswerRightDialog(Activity context, String works, String result, View.OnClickListener clickListener) {
        super(context);
        this.works = works;
        this.result = result;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_works_right, null);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        TextView tv_works = view.findViewById(R.id.tv_works);
        TextView tv_result = view.findViewById(R.id.tv_result);
        tv_works.setText(works);
        tv_result.setText(result);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The inflated view replaces the dialog's default content, and the transparent background
        // leaves only the layout's own drawing visible.
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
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
