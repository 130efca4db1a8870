package com.shijian.channelcore.util;

import android.util.Log;

/**
 * Replacement for the channelcore library's log helper, which no registry serves: info and error
 * lines in the Android log under one tag.
 */
public class LogUtil {
    private static final String TAG = "ChannelCore";

    public static void out(String text) {
        Log.i(TAG, text);
    }

    public static void err(String text) {
        Log.e(TAG, text);
    }
}
