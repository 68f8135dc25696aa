/*
 * Parses a settings object into two parts, the enabled-mode list and the per-mode details, and
 * hands each part to its own fromJSON.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import org.json.JSONObject;

public class PaymentSettings {
    public EnabledModes enabledModes;
    public PaymentModes paymentModes;

    public static PaymentSettings fromJSON(JSONObject json) {
        // When the object is null or a key is absent, the opt lookups pass null into
        // EnabledModes.fromJSON and PaymentModes.fromJSON instead of failing here.
        if (json == null) json = new JSONObject();
        PaymentSettings settings = new PaymentSettings();
        settings.enabledModes = EnabledModes.fromJSON(json.optJSONArray("enabledModes"));
        settings.paymentModes = PaymentModes.fromJSON(json.optJSONObject("paymentModes"));
        return settings;
    }

    public EnabledModes getEnabledModes() {
        return enabledModes;
    }

    public PaymentModes getPaymentModes() {
        return paymentModes;
    }
}
