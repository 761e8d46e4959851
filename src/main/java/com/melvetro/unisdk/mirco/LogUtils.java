/*
 * Thin static wrappers over android.util.Log at info and debug level.
 */
package com.melvetro.unisdk.mirco;

import android.util.Log;

/**
 * @Description 日志输出
 * @Class:LogUtils
 * @Package:com.melvetro.unisdk.mirco
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
