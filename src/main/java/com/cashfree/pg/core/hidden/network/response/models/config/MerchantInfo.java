/*
 * Merchant details from the config. A null object or a missing key gives merchantName as ""
 * through optString.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import org.json.JSONObject;

public class MerchantInfo {
    public String merchantName;

    public static MerchantInfo fromJSON(JSONObject json) {
        if (json == null) json = new JSONObject();
        MerchantInfo info = new MerchantInfo();
        info.merchantName = json.optString("merchantName");
        return info;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
