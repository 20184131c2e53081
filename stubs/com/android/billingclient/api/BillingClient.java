// Stand-in for the Play Billing client: there is no Play Store here. The connection is set up at
// once, any product id has SkuDetails, and each listener is answered at once. The purchase flow
// answers unpaid (USER_CANCELED) unless a test's own call has approved purchases; then it
// delivers a Purchase, which stays owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    private static boolean sPurchasesApproved = false;
    private final PurchasesUpdatedListener mListener;
    private final List<Purchase> mOwned = new ArrayList<>();

    /** For tests only: no setting, start option or script line reaches it. */
    public static void setPurchasesApprovedForTests(boolean approved) {
        sPurchasesApproved = approved;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing, build() throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * The details hold only productId and type, without the price and title that Play's details
     * carry.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Log.i("Billing", "querySkuDetails " + params.skusList);
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        try {
            for (String sku : params.skusList) {
                skuDetailsList.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.skuType).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsList);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sPurchasesApproved) {
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null);
            return new BillingResult(BillingResponseCode.OK, "");
        }
        try {
            Purchase purchase = new Purchase(new JSONObject()
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId).toString(), "");
            mOwned.add(purchase);
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        for (Purchase purchase : mOwned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                mOwned.remove(purchase);
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), params.purchaseToken);
    }

    /**
     * skuType is ignored; Play Billing lists only purchases of the type asked for.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(mOwned));
    }
}
