/*
 * Plain stand-in for Umeng's analytics SDK, which no registry serves. It sends nothing anywhere;
 * it only writes what it is asked to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * This only logs the channel, whereas Umeng's init takes the app key and starts its SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
