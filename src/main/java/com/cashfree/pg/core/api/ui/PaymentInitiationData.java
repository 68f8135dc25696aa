/*
 * Holds the payment the user picked and turns it into a request body. toMap builds a string map of
 * paymentMode plus the fields that are set. toJSON copies that map into a JSONObject and then
 * writes code again as a number. A new object sends only its mode, and each setter adds a key from
 * then on.
 */
package com.cashfree.pg.core.api.ui;

import com.cashfree.pg.core.api.state.PaymentMode;

import app.core.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment the user picked. Null fields, and a code of 0, are left out of toJSON and toMap.
 * imageRawData is kept for the UI only and is never sent.
 */
public class PaymentInitiationData implements RequestParams {
    /**
     * Must be non-null, because toMap calls name() on it.
     */
    public final PaymentMode paymentMode;
    public String name;
    public int code;
    public String phoneNo;
    public String id;
    public String imageRawData;
    public String imageURL;
    public boolean saveMethod = true;

    public PaymentInitiationData(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageRawData(String imageRawData) {
        this.imageRawData = imageRawData;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isSaveMethod() {
        return saveMethod;
    }

    public void setSaveMethod(boolean saveMethod) {
        this.saveMethod = saveMethod;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : toMap().entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            // The map stored code as a string; putting the int replaces it, so code 3 reaches the
            // JSON as 3 rather than "3".
            if (code != 0) {
                object.put("code", code);
            }
        } catch (JSONException e) {
            // On failure the keys added so far are returned, never null.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // paymentMode is always sent, and code only when it is non-zero, so a code of 0 can't be
        // sent. For example, UPI_INTENT with id "x" gives {paymentMode=UPI_INTENT, id=x}.
        map.put("paymentMode", paymentMode.name());
        if (name != null) map.put("name", name);
        if (id != null) map.put("id", id);
        if (phoneNo != null) map.put("phoneNo", phoneNo);
        if (imageURL != null) map.put("imageURL", imageURL);
        if (code != 0) map.put("code", String.valueOf(code));
        return map;
    }
}
