// Stand-in for Play Billing: a client that answers unpaid unless a test says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static int nextFlowCode = 1;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // Test hook: only the next launchBillingFlow answers with this code.
    public static void answerNextFlowForTest(int responseCode) {
        nextFlowCode = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener l) {
        // Calls back at once with code 0, whereas Play Billing binds to its service and answers
        // later.
        l.onBillingSetupFinished(new BillingResult(0));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            list.add(new ProductDetails(p.id, p.type));
        }
        l.onProductDetailsResponse(new BillingResult(0), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = nextFlowCode;
        nextFlowCode = 1;
        List<Purchase> purchases = null;
        if (code == 0) {
            String id = params.list.get(0).details.productId;
            purchases = Collections.singletonList(new Purchase("token-" + id));
        }
        BillingResult result = new BillingResult(code);
        if (listener != null) {
            // The purchase update arrives inside this call in this stub, unlike Play Billing,
            // which reports it after the user finishes the flow.
            listener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        l.onConsumeResponse(new BillingResult(0), params.getPurchaseToken());
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
