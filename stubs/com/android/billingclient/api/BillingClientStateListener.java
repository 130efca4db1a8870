package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's listener for the connection's state.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
