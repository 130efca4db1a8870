/*
 * Callback that receives a network signal level as a string.
 */
package com.game.GameVault.hall.port;

public interface NetBack {
    void onNetResult(String level);
}
