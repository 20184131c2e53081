// Stand-in for the A+ Japan publisher SDK's result callback.
package com.aplusjapan.sdk.Utils;

public interface APJSDKCallbackListener {
    void onResult(String data);
}
