// Stand-in for the ThinkingData analytics SDK: nothing is sent; it keeps the account id and logs
// each tracked event with it (tag "ThinkingData").
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static ThinkingAnalyticsSDK sInstance;
    private String mAccountId = "";

    /**
     * Ignores appId and serverUrl, which the real SDK uses for sending events.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (sInstance == null) {
            sInstance = new ThinkingAnalyticsSDK();
        }
        return sInstance;
    }

    public void login(String accountId) {
        mAccountId = accountId;
    }

    public void logout() {
        mAccountId = "";
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("ThinkingData", "track " + eventName + " account=" + mAccountId + " " + properties);
    }
}
