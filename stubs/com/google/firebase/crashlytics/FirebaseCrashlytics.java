// Stand-in for Firebase Crashlytics: no report is sent; log lines and custom keys, which would go
// with the next crash report, are logged (tag "Crashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void log(String msg) {
        Log.i("Crashlytics", "log " + msg);
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        for (Map.Entry<String, String> entry : keysAndValues.keysAndValues.entrySet()) {
            Log.i("Crashlytics", "key " + entry.getKey() + "=" + entry.getValue());
        }
    }
}
