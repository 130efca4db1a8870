/*
 * Converts cellular signal-strength updates into a 0 to 3 level string for a NetBack.
 * NetBatteryManager registers it with the telephony service and switches its isCellular flag from
 * connectivity broadcasts, so it only reports while the active connection is not WiFi.
 */
package com.game.GameVault.hall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.game.GameVault.hall.port.NetBack;

public class MyPhoneLister extends PhoneStateListener {

    private NetBack back;
    private TelephonyManager telephonyManager;
    /**
     * Starts false, so no level is reported until the connectivity receiver marks the connection
     * as cellular.
     */
    private boolean isCellular = false;

    public MyPhoneLister(Context context,NetBack back) {
        this.back = back;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Reports only while isCellular is set. NetBatteryManager sets it for connections that are
        // not WiFi.
        if (back != null && isCellular) {
                // getLevel gives 0 to 4. Subtracting one and clamping at zero maps 4 to 3, 1 to 0
                // and 0 to 0, so the reported range is 0 to 3.
                int level = signalStrength.getLevel();
                level = level - 1;
                level = (level>0)?level:0;
                back.onNetResult("" + level);
                System.out.println(level);
        }
        super.onSignalStrengthsChanged(signalStrength);
    }
    
    public void setIsCellular(boolean isCellular) {
    	this.isCellular = isCellular;
    }
}
