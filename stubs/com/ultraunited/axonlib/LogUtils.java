// Stand-in for the Axon3d engine's logger.
package com.ultraunited.axonlib;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Axon3d";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
