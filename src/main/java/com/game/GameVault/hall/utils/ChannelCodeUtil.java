/*
 * Hands install-time data to the Unity object "ThirdPlatform": a channel code taken from an entry
 * name inside the installed APK, and JSON-looking text taken from the clipboard. InitChannelCode
 * scans the APK on its own thread and sends at most one code. HasChannelData runs on the caller's
 * thread and chains GetPaste, isJson and clearClipboard. I/O and clipboard errors are printed and
 * swallowed, so a failure just means no message reaches Unity.
 */
package com.game.GameVault.hall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.shijian.channelcore.util.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelCodeUtil {
    public static void InitChannelCode(final Context context)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty and unsent unless a matching entry is found; with no match, Unity
                // gets no callback at all.
                String ChannelCode = "";
                ApplicationInfo appinfo = context.getApplicationInfo();
                // sourceDir is the installed APK, which is a zip archive, so its entry names can
                // be listed directly.
                String sourceDir = appinfo.sourceDir;
                ZipFile zipfile = null;
                try {
                    zipfile = new ZipFile(sourceDir);
                    Enumeration<? extends ZipEntry> entries = zipfile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        String entryName = entry.getName();

                        // The scan ends at the first entry whose name contains "../", so entries
                        // after it are never examined, including a later channel entry.
                        if(entryName.contains("../")){
                            break;
                        }
                        if (entryName.startsWith("META-INF/ChanageCode_")) {
                            String[] tmp = entryName.split("_");
                            // Exactly two parts are required, so a name with a further underscore
                            // is skipped. For example, "META-INF/ChanageCode_ab.txt" splits into
                            // "META-INF/ChanageCode" and "ab.txt", while
                            // "META-INF/ChanageCode_a_b" gives three parts.
                            if (tmp.length == 2) {
                                ChannelCode = tmp[1];
                                // Everything from the first dot onward is cut, so "ab.txt" becomes
                                // "ab" and "ab" with no dot is kept whole.
                                int index = ChannelCode.indexOf('.');
                                if (index > -1 && ChannelCode.length() > index) {
                                    ChannelCode = ChannelCode.substring(0, index);
                                }
                                UnityPlayer.UnitySendMessage("ThirdPlatform", "GetAndroidIndependentCodeBack", ChannelCode);
                                // Only the first usable entry is reported.
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    // Closing in finally releases the archive whether the scan matched, stopped
                    // early or threw.
                    if (zipfile != null) {
                        try {
                            zipfile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 获取剪切板数据并判断，如果是json数据则清空剪切板并回传
     */
    public static void HasChannelData(Context context) {
        try {
            String str = GetPaste(context);
            // Empty covers both a missing clip and a read that failed inside GetPaste, since both
            // return "".
            if (TextUtils.isEmpty(str)) {
                LogUtil.out("获取到粘贴板数据为空");
            } else if (isJson(str)) {
                LogUtil.out("获取到粘贴板数据\ufffd\ufffd?" + str);
                //回传前清空剪切板
                clearClipboard(context);
                UnityPlayer.UnitySendMessage("ThirdPlatform", "ShareInstallBack", str);
            } else {
                LogUtil.out("获取到粘贴板数据不是json数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 调用默认剪切板的对象来清空剪切板内容
     */
    public static void clearClipboard(Context context){
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                // Replacing the clip with an empty plain-text clip is how the content is cleared.
                ClipData clip = ClipData.newPlainText("label", "");
                cmb.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取粘贴板内文本数据
     */
    public static String GetPaste(Context context) {
        String addedTextString = "";
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null) {
                    // Only the first item of the clip is read. Any exception, including from a
                    // clip with no items, is caught below and "" is returned.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        CharSequence addedText = item.getText();
                        // String.valueOf on a null CharSequence gives the text "null", so an item
                        // with no text returns "null"; isJson then rejects it.
                        addedTextString = String.valueOf(addedText);
                        if (!TextUtils.isEmpty(addedTextString)) {
                            return addedTextString;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addedTextString;
    }

    /**
     * 判断是不是json格式的数据
     */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // The whitespace-only string "   " passes the empty check but trims to "", so
            // substring(0, 1) throws and the catch returns false.
            String trimmed = str.trim();
            // Only the first and last characters are checked, not the content: "{not json}"
            // returns true, while a lone "{" returns false because it is not followed by "}".
            if ( "{".equals(trimmed.substring(0, 1)) && "}".equals(trimmed.substring(trimmed.length() - 1))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
