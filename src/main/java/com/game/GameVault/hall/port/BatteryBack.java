/*
 * Callback that receives the battery charge as a percentage string.
 */
package com.game.GameVault.hall.port;

public interface BatteryBack {
    void onBatteryResult(String percent);
}
