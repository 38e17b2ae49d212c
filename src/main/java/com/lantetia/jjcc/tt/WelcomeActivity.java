/*
 * Splash screen that chooses between a one-time privacy consent step and going straight to
 * MainActivity. initView first drops launches that only bring an existing task forward, then reads
 * a stored consent flag. When the flag is empty it shows PrivatePolicyDialog, whose accept
 * callback saves the flag, opens MainActivity and starts analytics. When the flag is set,
 * MainActivity opens after one second, and every exit goes through finishSelf.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.util.PreferencesUtils;
import com.lantetia.jjcc.view.PrivatePolicyDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class WelcomeActivity extends BaseActivity {

    private PrivatePolicyDialog dialog;

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        // This flag is set when an existing task is brought forward rather than newly launched;
        // finishing here keeps the splash from opening another MainActivity on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if(PreferencesUtils.getString(context,PreferencesUtils.isPrivate,"").isEmpty()) {
            showPrivate();
        }else {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finishSelf();
            }, 1000);
        }
    }

    private void showPrivate() {
        dialog = new PrivatePolicyDialog(context);
        dialog.setClick(new PrivatePolicyDialog.Click() {
            @Override
            public void ok() {
                // Any non-empty value counts as consent on the next launch; cancel stores nothing,
                // so the dialog appears again next time.
                PreferencesUtils.putString(context,PreferencesUtils.isPrivate,"1");

                dialog.dismiss();
                Intent intent = new Intent(context,MainActivity.class);
                startActivity(intent);
                finishSelf();
                // Analytics is set up only on this accept path, 200 ms after leaving the screen.
                new Handler().postDelayed(()->{
                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY",
                            "lantetia",UMConfigure.DEVICE_TYPE_PHONE,null);
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
                },200);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                finishSelf();
            }
        });
        dialog.show();
    }

    /**
     * Closes the screen 200 ms after the call, using a Handler on the calling thread.
     */
    public void finishSelf() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
