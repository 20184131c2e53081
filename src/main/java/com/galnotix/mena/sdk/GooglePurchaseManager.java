/*
 * Wraps one Play Billing client for in-app products and turns each of its asynchronous answers
 * into a call on the SDKCallback given to init. init must run first, because every other method
 * uses mBillingClient and mCallback, which it sets. querySkuInfo and pay fill mSkuDetailsMap, and
 * launchBillingFlow reads it; pay queries only a product not yet in the map and launches once that
 * answer has arrived. consumeOrder and queryOrder hand purchase JSON back to the callback as text.
 */
package com.galnotix.mena.sdk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ultraunited.axonlib.AxonUtils;
import com.ultraunited.axonlib.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Google Play purchases: products' details, the purchase flow, consuming and listing purchases.
 * Every result goes to the SDKCallback of InitSDK.
 */
public class GooglePurchaseManager {

    private static GooglePurchaseManager sInstance;

    private Activity mActivity;
    private SDKCallback mCallback;
    private BillingClient mBillingClient;
    // SkuDetails by product id, as the billing flow is launched with them.
    private HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    public static GooglePurchaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new GooglePurchaseManager();
        }
        return sInstance;
    }

    public void init(Activity activity, SDKCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // This listener is where every purchase-flow outcome arrives; launchBillingFlow's own
        // return value reports only a failure to start the flow.
        mBillingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int code = billingResult.getResponseCode();
                // On OK each purchase is reported separately with its original JSON as text; OK
                // with a null list reports nothing at all.
                if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        mCallback.onPaySuccess(purchase.getOriginalJson());
                    }
                } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                    mCallback.onPayCancel();
                } else {
                    // Any other code goes to onPayFail with that numeric code and the client's
                    // debug message.
                    mCallback.onPayFail(code, billingResult.getDebugMessage());
                }
            }
        }).enablePendingPurchases().build();

        // Setup and disconnection are only logged and never reach the callback.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d("[billing] setup finished " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e("[billing] service disconnected");
            }
        });
    }

    /**
     * str must be a JSON array of product ids, for example ["gem"], whose details are cached for
     * later pay calls; other text is printed and nothing is queried. No result reaches the
     * callback.
     */
    public void querySkuInfo(String str) {
        List<String> skuList = new ArrayList<>();
        try {
            JSONArray ids = new JSONArray(str);
            for (int i = 0; i < ids.length(); i++) {
                skuList.add(ids.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        querySkuDetails(skuList, null);
    }

    /**
     * Each returned detail is stored under its product id, replacing an older entry; onDone runs
     * whether or not the query succeeded, so the caller has to look the id up again.
     */
    private void querySkuDetails(List<String> skuList, final Runnable onDone) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    public void pay(final String productId, final String extensionInfo) {
        // A cached product launches at once, without another query.
        if (mSkuDetailsMap.containsKey(productId)) {
            launchBillingFlow(productId, extensionInfo);
            return;
        }
        // Otherwise the launch waits for the query's answer; if the id still has no details then,
        // launchBillingFlow reports the failure.
        querySkuDetails(Collections.singletonList(productId), new Runnable() {
            @Override
            public void run() {
                launchBillingFlow(productId, extensionInfo);
            }
        });
    }

    private void launchBillingFlow(String productId, String extensionInfo) {
        SkuDetails skuDetails = mSkuDetailsMap.get(productId);
        // With no details for the id, onPayFail gets ITEM_UNAVAILABLE and no flow is launched.
        if (skuDetails == null) {
            mCallback.onPayFail(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no sku details for " + productId);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                .setObfuscatedAccountId(extensionInfo).build();
        BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity, params);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mCallback.onPayFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * str is a purchase JSON such as onPaySuccess sent; only its purchaseToken is read, with an
     * empty string when it is missing. Both outcomes hand back the same str, so Lua can tell which
     * order was answered.
     */
    public void consumeOrder(final String str) {
        JSONObject purchase = AxonUtils.CreateJsonFromStr(str);
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.optString("purchaseToken", "")).build();
        mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mCallback.onPayConsumeSuccess(str);
                } else {
                    mCallback.onPayConsumeFail(str);
                }
            }
        });
    }

    /**
     * str is not read; every owned in-app purchase is listed.
     */
    public void queryOrder(String str) {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                try {
                    // On OK the reply is {"purchases":[...]} holding each purchase's original JSON
                    // as an object, otherwise {"code":...,"msg":...}; a JSONException is only
                    // printed, and then neither callback method runs.
                    JSONObject jsonObject = new JSONObject();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        JSONArray list = new JSONArray();
                        for (Purchase purchase : purchases) {
                            list.put(new JSONObject(purchase.getOriginalJson()));
                        }
                        jsonObject.put("purchases", list);
                        mCallback.onPayQuerySuccess(jsonObject.toString());
                    } else {
                        jsonObject.put("code", billingResult.getResponseCode());
                        jsonObject.put("msg", billingResult.getDebugMessage());
                        mCallback.onPayQueryFail(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
