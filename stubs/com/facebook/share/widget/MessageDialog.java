package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's Messenger dialog: it logs what it was given under the tag
 * "Facebook".
 */
public class MessageDialog {
    public static void show(Activity activity, ShareContent content) {
        Log.i("Facebook", "MessageDialog " + content);
    }
}
