/*
 * Drives MainActivity under Robolectric and judges it only by what it logs: messages to Unity
 * under "Unity", plus the "Adjust", "Billing" and "Facebook" lines of the SDK classes and
 * "ChannelCore" errors. A test starts the activity and feeds it input through shadows: sticky and
 * connectivity broadcasts, telephony signal, location, clipboard, a loopback HTTP server and zip
 * files posing as the APK. It then idles the main looper so that posted work runs before the log
 * is read. Work on other threads is waited for with awaitLog or joinThreadsStartedBy. Robolectric
 * resets ShadowLog between tests, so each exact list assertion counts only what that test caused.
 */
package com.game.GameVault.hall;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.game.GameVault.hall.utils.ChannelCodeUtil;
import com.game.GameVault.hall.utils.NetBatteryManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the app through MainActivity as a device starts it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Names every point France, Paris, as a device's geocoder would for 48.85, 2.35. */
    @Implements(Geocoder.class)
    public static class ShadowParisGeocoder {
        /**
         * Coordinates and maxResults are ignored, so the outcome never depends on the fix matching
         * Paris.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setCountryName("France");
            address.setLocality("Paris");
            return Collections.singletonList(address);
        }
    }

    /**
     * The same Application the activity runs in, so system services fetched here are the ones the
     * activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so anything the activity
        // registers while starting is in place when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity start() {
        // A launch intent with no data, so no deep link is handled.
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** The info messages of one tag, such as "Unity" ("object.method message"), in the order logged. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only INFO entries count; errors, such as those under "ChannelCore", are counted
            // separately where a test needs them.
            if (item.type == Log.INFO) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static void idle() {
        // Runs every task posted to the main looper, where broadcast receivers and Handler posts
        // such as the billing callback run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for a message that a background thread logs. */
    private static void awaitLog(String tag, String message) throws InterruptedException {
        // 100 tries of 50 ms make the five-second limit.
        for (int i = 0; i < 100 && !logs(tag).contains(message); i++) {
            Thread.sleep(50);
        }
        // On failure the message shows every logged line of the tag.
        assertTrue(logs(tag).toString(), logs(tag).contains(message));
    }

    /** Runs a call, then waits up to five seconds for each thread that it started to end. */
    private static void joinThreadsStartedBy(Runnable call) throws InterruptedException {
        // Threads alive before the call are excluded; any thread that appears after it, even one
        // started elsewhere at the same moment, is joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        call.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // A join that times out does not fail; a thread still running shows up only in the
                // assertions that follow.
                thread.join(5000);
            }
        }
    }

    private void sendConnectivity(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set before the broadcast so that the receiver reads the new state;
        // null stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** A connected network; ShadowNetworkInfo leaves the type name null, so it is set here. */
    private static NetworkInfo network(int type, String typeName) {
        // Subtype 0 and available true; only the type and the name set below differ between calls.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    private static SignalStrength signalLevel(final int level) {
        // Only getLevel is overridden, so the level under test is exactly the given number.
        return new SignalStrength() {
            @Override
            public int getLevel() {
                return level;
            }
        };
    }

    private File zip(String... entries) throws Exception {
        // The entries are empty; only their names matter, because the channel code is read from
        // entry names.
        File file = File.createTempFile("app", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.closeEntry();
            }
        }
        return file;
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void batteryLevelIsSentAsWholePercent() {
        start();
        // 3 of 7 is 42.86 percent, and the expected 42 shows that the fraction is cut down to a
        // whole percent, not rounded to 43.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 7);
        app.sendStickyBroadcast(battery);
        idle();
        assertEquals(Collections.singletonList("JavaManager.ReceiveBatteryChangeBrocast 42"), logs("Unity"));
    }

    @Test
    public void networkLevelIsSentForWifiAndForNoConnection() {
        start();
        // A half-strength Wi-Fi signal is expected as level 2, and the null network that follows
        // as level 0.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        sendConnectivity(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        sendConnectivity(null);
        assertEquals(List.of("JavaManager.ReceiveNetChangeBrocast 2", "JavaManager.ReceiveNetChangeBrocast 0"),
                logs("Unity"));
    }

    @Test
    public void cellularLevelIsShiftedClampedAndOnlySentOnCellular() {
        start();
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSignalStrength(signalLevel(4));
        // The expected 3, 0, 2 read as follows: level 4 on mobile gives 3, level 0 gives 0 rather
        // than -1, and Wi-Fi gives 2. Of the four signal changes, the repeated 4 adds no message,
        // and the level 3 adds none because the network is Wi-Fi by then.
        sendConnectivity(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        shadowOf(telephony).setSignalStrength(signalLevel(4));
        shadowOf(telephony).setSignalStrength(signalLevel(0));
        sendConnectivity(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        shadowOf(telephony).setSignalStrength(signalLevel(3));
        assertEquals(List.of("JavaManager.ReceiveNetChangeBrocast 3", "JavaManager.ReceiveNetChangeBrocast 0",
                "JavaManager.ReceiveNetChangeBrocast 2"), logs("Unity"));
    }

    @Test
    public void deepLinkSendsRoomIdOnLaunchAndOnNewIntent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kfmanage://open?roomid=1234"))).setup();
        // newIntent hands the second link to the already running activity; both room ids must be
        // sent, in order.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kfmanage://open?roomid=77")));
        assertEquals(List.of("ThirdPlatform.ReceiveMobAppLink 1234", "ThirdPlatform.ReceiveMobAppLink 77"),
                logs("Unity"));
        // Adjust is told of the URL of the later intent too.
        assertTrue(logs("Adjust").contains("appWillOpenUrl kfmanage://open?roomid=77"));
    }

    @Test
    public void otherSchemeAndEmptyRoomIdSendNothing() {
        // A link with another scheme, and a kfmanage link with an empty roomid, must both send
        // nothing.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?roomid=1234")));
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("kfmanage://open?roomid=")));
        assertEquals(List.of(), logs("Unity"));
    }

    private static Location paris() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        return location;
    }

    private void lastKnownLocation() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, paris());
    }

    @Test
    @Config(shadows = ShadowParisGeocoder.class)
    public void locationIsSentAsCountryAndCity() {
        // Permission is granted before start, so the registration made while starting succeeds and
        // the known fix is sent at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lastKnownLocation();
        start();
        // The country and the city are joined by a bar.
        assertEquals(List.of("ThirdPlatform.LocationBack France|Paris"), logs("Unity"));
    }

    @Test
    @Config(shadows = ShadowParisGeocoder.class)
    public void firstFixIsSentWhenNoLocationIsKnown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // With no last known fix, nothing is sent at launch.
        assertEquals(List.of(), logs("Unity"));
        // simulateLocation delivers the fix to registered listeners; idle lets any posted delivery
        // run.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(paris());
        idle();
        assertEquals(List.of("ThirdPlatform.LocationBack France|Paris"), logs("Unity"));
    }

    @Test
    @Config(shadows = ShadowParisGeocoder.class)
    public void locationWaitsForPermissionResult() {
        lastKnownLocation();
        MainActivity activity = start();
        assertEquals(List.of(), logs("Unity"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 with grant result 0, which is PackageManager.PERMISSION_GRANTED, must
        // make the activity register again and send the known fix.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        assertEquals(List.of("ThirdPlatform.LocationBack France|Paris"), logs("Unity"));
    }

    @Test
    public void adjustFollowsLifecycleAndTracksEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().adjustTrackEvent("abc123");
        controller.pause();
        // Only the last three Adjust lines are compared, because creation logs the config and the
        // log level first.
        assertEquals(List.of("onResume", "trackEvent abc123", "onPause"),
                logs("Adjust").subList(logs("Adjust").size() - 3, logs("Adjust").size()));
    }

    @Test
    public void googlePayUnpaidAnswersResultCodeOne() {
        // Without payNextFlowForTest the billing flow reports USER_CANCELED, which is 1, so
        // resultCode is 1 and orderId is empty; idle runs that posted report.
        start().googlePay("coins_100");
        idle();
        assertEquals(List.of("ThirdPlatform.GooglePayCallBack {\"resultCode\":1,\"orderId\":\"\"}"), logs("Unity"));
    }

    @Test
    public void googlePayPaidAnswersOrderIdAndConsumes() {
        MainActivity activity = start();
        // The paid flow yields order "order-coins_100" and token "token-coins_100"; the token must
        // then be consumed.
        BillingClient.payNextFlowForTest();
        activity.googlePay("coins_100");
        idle();
        assertEquals(List.of("ThirdPlatform.GooglePayCallBack {\"resultCode\":0,\"orderId\":\"order-coins_100\"}"),
                logs("Unity"));
        assertEquals(List.of("consumed token-coins_100"), logs("Billing"));
    }

    @Test
    public void facebookLoginAnswersErrorOrSignedInUserAndLogsOut() {
        MainActivity activity = start();
        // With no current token, login answers resultCode "2"; with a token, it answers "0" with
        // the token's user id as accountName. Here resultCode is a string, unlike the number in
        // the Google Pay reply.
        activity.loginFacebook();
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "user42"));
        activity.loginFacebook();
        activity.logOutFacebook();
        assertEquals(List.of(
                "ThirdPlatform.FacebookLoginCallBack {\"resultCode\":\"2\",\"accountName\":\"\",\"nickName\":\"\"}",
                "ThirdPlatform.FacebookLoginCallBack {\"resultCode\":\"0\",\"accountName\":\"user42\",\"nickName\":\"\"}"),
                logs("Unity"));
        // Logging out must clear the current token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void facebookShareGivesLinkAndDownloadedPhotoToDialogs() throws Exception {
        final MainActivity activity = start();
        // Type 1 is expected to use ShareDialog and type 2 MessageDialog, as the last assertion
        // checks.
        activity.facebookShareLink(1, "https://example.com/a");
        activity.facebookShareLink(2, "https://example.com/b");
        final List<Boolean> shownOnMainThread = new ArrayList<>();
        // Registered after both link shares, so only the photo shares can reach it; the expected
        // single true means exactly one dialog reported back, on the main thread.
        activity.shareDialog.registerCallback(null, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
                shownOnMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        // The app's own PNG encoder supplies the image that the server returns.
        final byte[] png = activity.getBytesByBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        // Port 0 lets the system pick a free port on loopback; the real port is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths ending in .png get the image and any other path gets an HTML page, so the
            // .html share has no photo and must show no dialog.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png : "<html></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            joinThreadsStartedBy(() -> activity.facebookSharePhoto(url + "/page.html"));
            joinThreadsStartedBy(() -> activity.facebookSharePhoto(url + "/p.png"));
            // Runs what the download threads posted back to the main thread.
            idle();
        } finally {
            // Stopped in finally, with no delay, so that a failed share cannot leave the port
            // open.
            server.stop(0);
        }
        assertEquals(List.of(true), shownOnMainThread);
        // containsAll, since other Facebook lines may be logged; "[3x2]" is the width and height
        // of the shared photo.
        assertTrue(logs("Facebook").containsAll(List.of("ShareDialog link https://example.com/a",
                "MessageDialog link https://example.com/b", "ShareDialog photos [3x2]")));
    }

    @Test
    public void installDataOnClipboardIsSentAndCleared() {
        MainActivity activity = start();
        activity.ClipDataToClipboard("{\"inviter\":\"42\"}");
        // OnInitSuccess reads the clipboard, sends text in braces as install data, then overwrites
        // the clipboard with an empty string.
        activity.OnInitSuccess();
        assertEquals(List.of("ThirdPlatform.ShareInstallBack {\"inviter\":\"42\"}"), logs("Unity"));
        assertEquals("", clipboardText());
    }

    @Test
    public void onlyTextInBracesCountsAsInstallData() {
        // Surrounding spaces are trimmed, and the text must start with "{" and end with "}"; " {x}
        // " counts though it is not valid JSON, while an array, blank text and null do not.
        assertTrue(ChannelCodeUtil.isJson(" {x} "));
        assertFalse(ChannelCodeUtil.isJson("{a"));
        assertFalse(ChannelCodeUtil.isJson("[1]"));
        assertFalse(ChannelCodeUtil.isJson("   "));
        assertFalse(ChannelCodeUtil.isJson(null));
        MainActivity activity = start();
        activity.ClipDataToClipboard("hello");
        activity.OnInitSuccess();
        // Text that is not in braces is neither sent nor cleared.
        assertEquals(List.of(), logs("Unity"));
        assertEquals("hello", clipboardText());
    }

    @Test
    public void channelCodeIsReadFromApkEntry() throws Exception {
        MainActivity activity = start();
        // The zip replaces the APK path that the channel code is read from; "abc" is the text
        // after the underscore with ".txt" dropped.
        activity.getApplicationInfo().sourceDir = zip("classes.dex", "META-INF/ChanageCode_abc.txt").getPath();
        ChannelCodeUtil.InitChannelCode(activity);
        // InitChannelCode reports from another thread, so the result is waited for.
        awaitLog("Unity", "ThirdPlatform.GetAndroidIndependentCodeBack abc");
    }

    @Test
    public void channelCodeSkipsTwoUnderscoresAndStopsAtParentEntry() throws Exception {
        MainActivity activity = start();
        // The scan stops at the "META-INF/../x" entry, so "ChanageCode_no" after it is never sent;
        // the fixed wait lets that run end before the next one starts, so a late "no" would still
        // show at the exact check below.
        activity.getApplicationInfo().sourceDir = zip("META-INF/../x", "META-INF/ChanageCode_no").getPath();
        ChannelCodeUtil.InitChannelCode(activity);
        Thread.sleep(500);
        // "ChanageCode_a_b" holds two underscores and is skipped, so the following "xyz" entry is
        // used.
        activity.getApplicationInfo().sourceDir = zip("META-INF/ChanageCode_a_b", "META-INF/ChanageCode_xyz").getPath();
        ChannelCodeUtil.InitChannelCode(activity);
        awaitLog("Unity", "ThirdPlatform.GetAndroidIndependentCodeBack xyz");
        // The exact list proves that neither "no" nor anything from "a_b" was sent.
        assertEquals(List.of("ThirdPlatform.GetAndroidIndependentCodeBack xyz"), logs("Unity"));
    }

    @Test
    public void appAndDeviceFacts() {
        MainActivity activity = start();
        assertEquals("GameVault", activity.GetAppName());
        assertEquals("com.game.GameVault", activity.GetPackagerName());
        // Version code and version name are joined by a bar; a package that is not installed gives
        // "0|0".
        assertEquals("56|1.0.56", activity.GetVersionInfo("com.game.GameVault"));
        assertEquals("0|0", activity.GetVersionInfo("com.not.installed"));
        // GetWebUrl and the lookup of the key "xmlLoadUrl" must agree.
        assertEquals("1001", activity.GetWebUrl());
        assertEquals("1001", activity.GetMateVaueByKey("xmlLoadUrl"));
        assertEquals(Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE, activity.GetPhoneModel());
    }

    @Test
    public void clipboardGetsText() {
        start().ClipDataToClipboard("hello");
        assertEquals("hello", clipboardText());
    }

    @Test
    public void otherAppsAndScreensAreOpened() {
        MainActivity activity = start();
        // getNextStartedActivity removes each intent it returns, so each check below sees the
        // intent of the call just before it.
        activity.StartApk("com.other.app", "com.other.app.Main");
        assertEquals("com.other.app.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.StartWeiXin();
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.StartQQ("10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.OpenAlipayDirectly();
        assertEquals("https://ds.alipay.com/?from=mobileweb", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.netSet();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.OpenLocalHtmlFIle("file:///android_asset/help.html");
        assertEquals("file:///android_asset/help.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void appsThatAreNotInstalledAreLogged() {
        MainActivity activity = start();
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException; each of the two calls below must log one ChannelCore error
        // instead of crashing.
        shadowOf(app).checkActivities(true);
        activity.StartWeiXin();
        activity.StartQQ("10001");
        assertEquals(2, ShadowLog.getLogsForTag("ChannelCore").stream().filter(item -> item.type == Log.ERROR).count());
    }

    @Test
    public void installApkHandsExistingFileToInstaller() throws Exception {
        MainActivity activity = start();
        File apk = zip("classes.dex");
        activity.InstallApk("com.other.app", apk.getPath() + ".missing");
        // A path with no file behind it must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.InstallApk("com.other.app", apk.getPath());
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer gets a file Uri of the APK and the package archive MIME type.
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savePhotoInsertsImageAndScansFile() throws Exception {
        MainActivity activity = start();
        File missing = new File(app.getCacheDir(), "missing.png");
        activity.SavePhoto(missing.getPath());
        // A missing photo must send no broadcast.
        assertEquals(List.of(), shadowOf(app).getBroadcastIntents());
        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), activity.getBytesByBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        activity.SavePhoto(photo.getPath());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + photo.getPath(), scan.getDataString());
    }

    @Test
    public void bitmapBytesArePngAndReceiversStop() {
        MainActivity activity = start();
        byte[] png = activity.getBytesByBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared as text
        // with the start of the PNG signature.
        assertEquals("\u0089PNG", new String(png, 0, 4, StandardCharsets.ISO_8859_1));
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Receivers of the running activity are counted first; after registering and unRegist, the
        // counts must be back to these numbers, so both new receivers must have been removed.
        int batteryReceivers = shadowOf(app).getReceiversForIntent(battery).size();
        int netReceivers = shadowOf(app).getReceiversForIntent(connectivity).size();
        NetBatteryManager manager = new NetBatteryManager();
        manager.registBatteryBroad(activity, result -> { });
        manager.registNetBroad(activity, result -> { });
        manager.unRegist(activity);
        assertEquals(batteryReceivers, shadowOf(app).getReceiversForIntent(battery).size());
        assertEquals(netReceivers, shadowOf(app).getReceiversForIntent(connectivity).size());
    }
}
