// Stand-in for the A+ Japan publisher SDK's local storage: values kept in SharedPreferences.
package com.aplusjapan.sdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class APJLocalStorage {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("apj_sdk", Context.MODE_PRIVATE);
    }

    /** "" until a deep link has been stored. */
    public static String getApjDeepLinkVal(Context context) {
        return prefs(context).getString("deeplink_val", "");
    }

    /** Made once per install. */
    public static String getApjSdkUDID(Context context) {
        String udid = prefs(context).getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs(context).edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
