// Stand-in for the Axon3d engine's JSON and toast helpers.
package com.ultraunited.axonlib;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class AxonUtils {
    /** null when the text is not a JSON object. */
    public static JSONObject readJsonObject(String jsonStr) {
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            return null;
        }
    }

    /** An empty object when the text is not a JSON object: its callers don't check for null. */
    public static JSONObject CreateJsonFromStr(String jsonStr) {
        JSONObject obj = readJsonObject(jsonStr);
        return obj != null ? obj : new JSONObject();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
