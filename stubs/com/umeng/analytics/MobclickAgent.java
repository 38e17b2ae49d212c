/*
 * Plain stand-in for Umeng's analytics SDK (see UMConfigure). It sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method here is empty, whereas Umeng's SDK records page and session data through them.
 */
public class MobclickAgent {

    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
