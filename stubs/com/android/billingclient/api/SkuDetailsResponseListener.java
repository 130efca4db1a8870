package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's listener for a details query's answer.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
