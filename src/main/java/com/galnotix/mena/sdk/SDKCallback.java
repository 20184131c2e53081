/*
 * Receives every login, logout, payment, consume and purchase-query result from SDKManager and
 * GooglePurchaseManager.
 */
package com.galnotix.mena.sdk;

/**
 * Results of the SDKs, handed to SDKUtils.InitSDK's implementation, which replies to Lua.
 */
public interface SDKCallback {
    void onLoginSuccess(UserInfo userinfo);

    void onLoginFail(String msg);

    void onPaySuccess(String body);

    void onPayCancel();

    /**
     * code is the billing response code, or ITEM_UNAVAILABLE when no product details were found.
     */
    void onPayFail(int code, String msg);

    void onPayConsumeFail(String body);

    void onPayConsumeSuccess(String body);

    void onLogout();

    void onPayQuerySuccess(String body);

    void onPayQueryFail(String body);
}
