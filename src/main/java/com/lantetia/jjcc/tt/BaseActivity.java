/*
 * Sets up each screen: onCreate stores the activity in context, sets the layout a subclass returns
 * from getLayoutId, then runs the initView hook, so views are ready by the time initView runs.
 */
package com.lantetia.jjcc.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of every screen: sets the layout from getLayoutId(), then calls initView().
 */
public abstract class BaseActivity extends Activity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * The caller's assignment picks T, so a mismatched view type fails with ClassCastException
     * where the result is used.
     */
    protected <T extends View> T find(int id) {
        return findViewById(id);
    }
}
