package com.android.billingclient.api;

/**
 * Stand-in for a Google Play purchase: paid and not yet acknowledged.
 */
public class Purchase {
    private final String orderId;
    private final String purchaseToken;

    Purchase(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Both values are fixed here, unlike Play Billing's purchase: the state is always PURCHASED,
     * and the purchase is never acknowledged.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "Purchase: orderId=" + orderId + " purchaseToken=" + purchaseToken;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
