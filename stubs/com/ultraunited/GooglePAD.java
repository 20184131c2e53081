// Stand-in for the Axon3d engine's Play Asset Delivery helper: here the asset packs ship inside
// the app, so there is nothing to download.
package com.ultraunited;

import android.util.Log;

public class GooglePAD {
    private static final GooglePAD sInstance = new GooglePAD();

    public static GooglePAD getInstance() {
        return sInstance;
    }

    public void init() {
        Log.i("GooglePAD", "init: asset packs ship with the app");
    }
}
