/*
 * Writes debug messages to the Android log under a fixed tag.
 */
package com.zq.fangzhihu.tieba;

import android.util.Log;

public class Logger {
    public static void logDebug(String msg) {
        Log.d("yijianqian", msg);
    }
}
