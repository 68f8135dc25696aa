/*
 * Parses the payment-mode section into three option lists and a UpiOption, treating a null
 * argument as an empty object. optionsFromJSON serves all three lists. A missing key gives an
 * empty list, not null, and entries that are not objects are skipped. Each list therefore holds
 * only parsed PaymentOption values, in server order.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentModes {
    public ArrayList<PaymentOption> netBanking;
    public ArrayList<PaymentOption> wallet;
    public ArrayList<PaymentOption> payLater;
    public UpiOption upiOption;

    public static PaymentModes fromJSON(JSONObject json) {
        if (json == null) json = new JSONObject();
        PaymentModes modes = new PaymentModes();
        modes.netBanking = optionsFromJSON(json.optJSONArray("netBanking"));
        modes.wallet = optionsFromJSON(json.optJSONArray("wallet"));
        modes.payLater = optionsFromJSON(json.optJSONArray("payLater"));
        // When upiOption is missing, UpiOption.fromJSON receives null.
        modes.upiOption = UpiOption.fromJSON(json.optJSONObject("upiOption"));
        return modes;
    }

    private static ArrayList<PaymentOption> optionsFromJSON(JSONArray array) {
        ArrayList<PaymentOption> options = new ArrayList<>();
        if (array == null) return options;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                options.add(PaymentOption.fromJSON(item));
            }
        }
        return options;
    }

    public ArrayList<PaymentOption> getNetBanking() {
        return netBanking;
    }

    public ArrayList<PaymentOption> getWallet() {
        return wallet;
    }

    public ArrayList<PaymentOption> getPayLater() {
        return payLater;
    }

    public UpiOption getUpiOption() {
        return upiOption;
    }
}
