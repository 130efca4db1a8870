package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player. The engine would hand the message to the game's script; here it
 * is written to the Android log under the tag "Unity" as "object.method message".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
