/*
 * Reads and writes strings and ints in one private preferences file, opened from the given context
 * on each call. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.zq.fangzhihu.tieba;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yijianqian", Context.MODE_PRIVATE);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
