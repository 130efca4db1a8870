package com.game.GameVault.hall;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity as a device would, with Robolectric as the Android host, and
 * prints the Android log, so every message to Unity shows on the console. Not a test:
 * mvn -B test -Dtest=RunMainActivity -Dlink='kfmanage://open?roomid=1234'
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        System.out.println("Starting MainActivity" + (link == null ? "" : " with " + link));
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
