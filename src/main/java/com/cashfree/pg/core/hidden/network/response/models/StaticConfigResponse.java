/*
 * Reads two lists of UPI app package names from a JSON object: apps to list first and apps to
 * hide. toArray copies each JSON array into a String array in the same order.
 */
package com.cashfree.pg.core.hidden.network.response.models;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UPI app package names to list first and to hide. Either list is null when the server omits it.
 */
public class StaticConfigResponse implements ISerializable {
    public String[] priorityApps;
    public String[] excludedApps;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        priorityApps = toArray(jsonObject.optJSONArray("priorityApps"));
        excludedApps = toArray(jsonObject.optJSONArray("excludedApps"));
    }

    private static String[] toArray(JSONArray array) {
        // A missing key or a non-array value gives null, not an empty array, so callers must check
        // for null.
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string entries into text, so ["a", 5] becomes {"a", "5"}.
            values[i] = array.optString(i);
        }
        return values;
    }

    public String[] getPriorityApps() {
        return priorityApps;
    }

    public String[] getExcludedApps() {
        return excludedApps;
    }
}
