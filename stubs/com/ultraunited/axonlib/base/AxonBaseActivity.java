// Stand-in for the Axon3d engine's base activity: no engine runs here, and the Lua side that
// receives the replies is the log (tag "AxonLua", "extension.function params").
package com.ultraunited.axonlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AxonBaseActivity extends Activity {
    public static AxonBaseActivity gActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
    }

    public static void nativeCallLua(String extensionName, String funcName, String params) {
        Log.i("AxonLua", extensionName + "." + funcName + " " + params);
    }
}
