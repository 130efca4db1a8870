/*
 * Reads an incoming intent's URI and, for the "kfmanage" scheme, forwards its roomid query value
 * to Unity's "ThirdPlatform" object.
 */
package com.game.GameVault.hall.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SchemeUtil  {

    public static void getData(Intent intent) {
        Uri uri = intent.getData();
        // Intents with no data URI, such as a plain launch, are ignored.
        if (uri == null) return;
        String scheme = uri.getScheme();
        if (scheme.equals("kfmanage")) {
            String roomID = uri.getQueryParameter("roomid");
            Log.e("Unity", "Andriod SchemeUtil roomid : " + roomID);
            // An absent or empty roomid sends nothing to Unity.
            if (roomID != null && !roomID.equals(""))
                UnityPlayer.UnitySendMessage("ThirdPlatform", "ReceiveMobAppLink", roomID);
        }
    }
}
