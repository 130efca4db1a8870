/*
 * One shared instance wraps platform calls: app label, plain-text clipboard, an install intent for
 * an existing APK file, an explicit app launch whose failure is logged, and a meta-data lookup
 * that yields an empty string for a missing key or package.
 */
package com.shijian.channelcore.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Replacement for the channelcore library's system helper, which no registry serves: the app's
 * label and meta-data, the clipboard, and starting other apps and the package installer.
 */
public class SystemUtil {
    private static final SystemUtil instance = new SystemUtil();

    public static SystemUtil getInstance() {
        return instance;
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public void clipDataToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void installApk(Activity activity, String packageName, String apkFileName) {
        File apk = new File(apkFileName);
        if (!apk.exists()) {
            LogUtil.err("APK not found: " + apkFileName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void startApk(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.err("Can't start " + packageName + "/" + activityName + ": " + e);
        }
    }

    public String getMataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.err("No meta-data: " + e);
            return "";
        }
    }
}
