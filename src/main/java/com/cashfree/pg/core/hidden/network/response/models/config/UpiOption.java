/*
 * Reads only the active flag of a UPI entry, so a null or empty object yields false.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import org.json.JSONObject;

public class UpiOption {
    public boolean active;

    public static UpiOption fromJSON(JSONObject json) {
        if (json == null) json = new JSONObject();
        UpiOption option = new UpiOption();
        option.active = json.optBoolean("active");
        return option;
    }

    public boolean isActive() {
        return active;
    }
}
