/*
 * Turns battery broadcasts into a charge percentage for a BatteryBack, and connectivity broadcasts
 * plus cellular signal updates into a signal-level string for a NetBack. registNetBroad creates a
 * MyPhoneLister and a connectivity receiver that toggles the listener's cellular flag, so WiFi
 * levels come from the receiver and cellular levels come from the listener. unRegist tears down
 * both registrations and drops the receivers, so it must follow both register calls, and
 * afterwards the instance has no receiver left to register.
 */
package com.game.GameVault.hall.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.game.GameVault.hall.port.BatteryBack;
import com.game.GameVault.hall.port.NetBack;

public class NetBatteryManager {


    private BatteryBack back;
    private NetBack netBack;
    /**
     * Created in registNetBroad and dereferenced by wifiBroad without a null check, so it must
     * exist before that receiver can fire.
     */
    private MyPhoneLister mylisten;
    private BroadcastReceiver batteryBroad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);// 当前电量
                // Integer percent is level*100/scale. For example, level 57 with scale 100 gives
                // 57, and level 3 with scale 4 gives 75. A missing level extra reports 0.
                int scale = intent.getIntExtra("scale", 100);// 总电量

                System.out.println("电池电量\ufffd\ufffd?" + level * 100 / scale + "%");
                if (back != null)
                    back.onBatteryResult("" + level * 100 / scale);
            }

        }
    };

    private BroadcastReceiver wifiBroad = new BroadcastReceiver() {

        private   String TAG = "unity";

        public void onReceive(Context context, Intent intent) {
            // The two WiFi actions added in registNetBroad still arrive here but fail this check,
            // so only connectivity changes update the level.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();

                if (info != null && info.isConnected()) {
                    // On WiFi the cellular flag is cleared so MyPhoneLister goes quiet. The level
                    // comes from calculateSignalLevel with 5 levels, which ranges 0 to 4.
                    if (info.getTypeName().equals("WIFI")) {
                    	mylisten.setIsCellular(false);
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                        Log.i(TAG, "wifi 链接");
                        if(netBack!=null)
                            netBack.onNetResult(""+WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5));
                    } else {
                        //GPRS
                    	mylisten.setIsCellular(true);
                    }
                } else {
                	// With no connected network, "0" is reported and cellular updates are switched
                	// off.
                	mylisten.setIsCellular(false);
                    if(netBack!=null)
                        netBack.onNetResult("0");
                }
            }
        }
    };


    public void registBatteryBroad(Activity activity,BatteryBack back) {
        this.back = back;
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current charge
        // right away as well as later changes.
        activity.registerReceiver(batteryBroad, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void registNetBroad(final Activity activity,NetBack back){
        netBack = back;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        TelephonyManager telManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        mylisten=new MyPhoneLister(activity,netBack);
        // Cellular strength updates reach netBack through MyPhoneLister, gated by setIsCellular.
        telManager.listen(mylisten, PhoneStateListener.LISTEN_SERVICE_STATE|PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Registered after mylisten is created so the receiver's calls to setIsCellular never see
        // null.
        activity.registerReceiver(wifiBroad, filter);
    }


    /**
     * 取消网络监听和电池监听
     * @param context
     */
    public void unRegist(Context context) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mylisten, PhoneStateListener.LISTEN_NONE);
        // Both registBatteryBroad and registNetBroad must have run on this same context, or
        // unregisterReceiver throws IllegalArgumentException for the missing receiver.
        mylisten = null;
        context.unregisterReceiver(wifiBroad);
        context.unregisterReceiver(batteryBroad);
        // With the receivers nulled, a second unRegist or a later registration has no receiver
        // object to work with.
        wifiBroad= null;
        batteryBroad = null;
    }
}
