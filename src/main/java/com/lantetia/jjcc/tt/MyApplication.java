/*
 * Sets up Umeng analytics when the app starts, but only once a privacy preference has been stored.
 */
package com.lantetia.jjcc.tt;

import android.app.Application;

import com.lantetia.jjcc.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // With no stored value for this key, the method returns early and no analytics is
        // configured.
        if (PreferencesUtils.getString(this, PreferencesUtils.isPrivate, "").isEmpty()) {
            return;
        }
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "lantetia", UMConfigure.DEVICE_TYPE_PHONE, null);
        /**
         * 设置页面信息采集模式为 LEGACY_AUTO
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        /** 设置是否打印日志*/
        UMConfigure.setLogEnabled(false);

    }
}
