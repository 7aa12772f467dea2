/*
 * Writes info-level log lines under one tag for general use and under another for socket traffic.
 */
package com.d3.liwei.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LUtil {

    private static final String TAG = "liwei";
    private static final String TAG_SOCKET = "liwei_socket";

    public static void i(String msg) {
        // valueOf turns a null message into "null".
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * socket日志
     */
    public static void is(String msg) {
        Log.i(TAG_SOCKET, String.valueOf(msg));
    }
}
