/*
 * Reads order details from the config leniently. A null object or a missing key gives "" for each
 * string and 0 for orderAmount; orderAmount is also 0 when its value is not a number. No key
 * throws.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import org.json.JSONObject;

public class OrderDetails {
    public String orderId;
    public String orderCurrency;
    public double orderAmount;
    public String customerPhone;

    public static OrderDetails fromJSON(JSONObject json) {
        if (json == null) json = new JSONObject();
        OrderDetails details = new OrderDetails();
        details.orderId = json.optString("orderId");
        details.orderCurrency = json.optString("orderCurrency");
        details.orderAmount = json.optDouble("orderAmount", 0);
        details.customerPhone = json.optString("customerPhone");
        return details;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
