/*
 * Wraps one private SharedPreferences file, used for string values only. It also defines the keys:
 * the consent flag and four arrays of per-operation keys, built when the class loads.
 */
package com.lantetia.jjcc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. The key arrays hold one key per operation (index = typeOption 0..9)
 * for each number range.
 */
public class PreferencesUtils {

    /**
     * Name of the preferences file that every method reads and writes.
     */
    private static final String NAME = "jjcc";

    /** 同意用户协议和隐私政策 */
    public static final String isPrivate = "isPrivate";

    public static final String[] tenType = keys("ten");
    public static final String[] twentyType = keys("twenty");
    public static final String[] oneHundredType = keys("oneHundred");
    public static final String[] twoHundredType = keys("twoHundred");

    /**
     * Builds ten keys by appending the index to range + "Type"; for example, keys("ten")[3] is
     * "tenType3". Because each range has a different prefix, keys from the four arrays never
     * collide.
     */
    private static String[] keys(String range) {
        String[] keys = new String[10];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = range + "Type" + i;
        }
        return keys;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // The null default lets callers tell an unset key from a stored value, which is how the
        // consent check works.
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
