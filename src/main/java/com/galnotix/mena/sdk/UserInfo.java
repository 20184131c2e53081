/*
 * Holds one signed-in user's platform id, user id and token, and writes them as a JSON object
 * under the keys platform_type_id, uid and token.
 */
package com.galnotix.mena.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user, as OnLogin hands it to Lua.
 */
public class UserInfo {
    private int platform_type_id;
    private String uid;
    private String token;

    public UserInfo(int platform_type_id, String uid, String token) {
        this.platform_type_id = platform_type_id;
        this.uid = uid;
        this.token = token;
    }

    public JSONObject convertToJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platform_type_id", platform_type_id);
        // A null uid or token leaves its key out, because JSONObject.put with a null value removes
        // the mapping.
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        return jsonObject;
    }
}
