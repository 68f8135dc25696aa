/*
 * Holds a session's checkout config in four sections and fills them from the config JSON. Each
 * field starts as the section its fromJSON builds from null, so a getter called before
 * fromJSONObject returns that default section. fromJSONObject replaces all four sections. When a
 * key is missing or is not an object, optJSONObject gives null, which leads to the same default
 * section. The argument itself must not be null.
 */
package com.cashfree.pg.core.hidden.network.response.models;

import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentSettings;

import org.json.JSONObject;

/**
 * The session's checkout config. A missing section parses to an empty one, never to null.
 */
public class ConfigResponse implements ISerializable {
    public PaymentSettings paymentSettings = PaymentSettings.fromJSON(null);
    public OrderDetails orderDetails = OrderDetails.fromJSON(null);
    public MerchantInfo merchantInfo = MerchantInfo.fromJSON(null);
    public EmiDetails emiDetails = EmiDetails.fromJSON(null);

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        paymentSettings = PaymentSettings.fromJSON(jsonObject.optJSONObject("paymentSettings"));
        orderDetails = OrderDetails.fromJSON(jsonObject.optJSONObject("orderDetails"));
        merchantInfo = MerchantInfo.fromJSON(jsonObject.optJSONObject("merchantInfo"));
        emiDetails = EmiDetails.fromJSON(jsonObject.optJSONObject("emiDetails"));
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public EmiDetails getEmiDetails() {
        return emiDetails;
    }
}
