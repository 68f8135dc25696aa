/*
 * Reads the EMI options array from the config. A null object, a missing array or a non-object
 * entry adds nothing, so the list is never null, may be empty, and keeps the server's order.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmiDetails {
    public List<EmiOption> emiOptions = new ArrayList<>();

    public static EmiDetails fromJSON(JSONObject json) {
        EmiDetails details = new EmiDetails();
        JSONArray array = json == null ? null : json.optJSONArray("emiOptions");
        if (array == null) return details;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                details.emiOptions.add(EmiOption.fromJSON(item));
            }
        }
        return details;
    }

    public List<EmiOption> getEmiOptions() {
        return emiOptions;
    }
}
