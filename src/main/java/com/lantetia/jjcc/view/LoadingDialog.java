/*
 * Keeps one cached progress dialog in a static field and builds a new one whenever it is asked for
 * with a different context. The dialog shows only a spinner, and neither back nor a tap outside
 * can dismiss it.
 */
package com.lantetia.jjcc.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal progress dialog, one per context.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog instance;

    private LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog getInstance(Context context) {
        if (instance == null || instance.getContext() != context) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }
}
