// Stand-in for Play Billing: a purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String token;

    Purchase(String token) {
        this.token = token;
    }

    public String getPurchaseToken() {
        return token;
    }
}
