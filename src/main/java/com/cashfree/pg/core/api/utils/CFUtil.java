/*
 * Builds and reads the gateway's four-key error body. getFailedResponse writes the same keys that
 * getResponseFromError reads, so a local failure takes the same path as a server error.
 */
package com.cashfree.pg.core.api.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CFUtil {

    /**
     * The error body the gateway sends, built locally for a failure that never reached it.
     */
    public static JSONObject getFailedResponse(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", "FAILED");
            object.put("message", message);
            object.put("code", "request_failed");
            object.put("type", "api_error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static CFErrorResponse getResponseFromError(JSONObject error) {
        // optString gives "" for an absent key, so {"message":"x"} yields status "", message "x",
        // code "" and type "".
        return new CFErrorResponse(error.optString("status"), error.optString("message"),
                error.optString("code"), error.optString("type"));
    }
}
