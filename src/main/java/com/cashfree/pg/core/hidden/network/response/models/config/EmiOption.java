/*
 * Parses one bank's EMI plans: the bank's paymentCode and a list of Plan entries, each with a
 * month count and a rate. Both fromJSON methods accept null and treat it as an empty object.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The EMI plans of one bank, matched to its PaymentOption by paymentCode.
 */
public class EmiOption {
    public int paymentCode;
    public List<Plan> plans = new ArrayList<>();

    public static class Plan {
        public int months;
        public double rate;

        public static Plan fromJSON(JSONObject json) {
            if (json == null) json = new JSONObject();
            Plan plan = new Plan();
            plan.months = json.optInt("months");
            // A missing or non-numeric rate gives 0, and a missing months value also gives 0.
            plan.rate = json.optDouble("rate", 0);
            return plan;
        }

        public int getMonths() {
            return months;
        }

        public double getRate() {
            return rate;
        }
    }

    public static EmiOption fromJSON(JSONObject json) {
        if (json == null) json = new JSONObject();
        EmiOption option = new EmiOption();
        // A missing code gives 0. For example,
        // {"paymentCode":7,"plans":[{"months":3,"rate":12.5},"x"]} gives code 7 and one 3-month
        // plan at 12.5; "x" is skipped.
        option.paymentCode = json.optInt("paymentCode");
        JSONArray array = json.optJSONArray("plans");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                option.plans.add(Plan.fromJSON(item));
            }
        }
        return option;
    }

    public int getPaymentCode() {
        return paymentCode;
    }

    public List<Plan> getPlans() {
        return plans;
    }
}
