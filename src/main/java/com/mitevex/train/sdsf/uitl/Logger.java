/*
 * Logs at error level under the tag "sdsf" unless another tag is given; String.valueOf turns a
 * null message into the text "null".
 */
package com.mitevex.train.sdsf.uitl;

import android.util.Log;

public class Logger {
    private static final String TAG = "sdsf";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
