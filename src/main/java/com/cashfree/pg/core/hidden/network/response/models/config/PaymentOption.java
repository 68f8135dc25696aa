/*
 * Holds one selectable provider read from a JSON object. fromJSON is the only parser and fills
 * every field except sanitizedName, which stays null until setSanitizedName is called.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import org.json.JSONObject;

/**
 * One bank, wallet or pay-later provider. sanitizedName is not in the JSON: the checkout sets
 * it to the short name it shows.
 */
public class PaymentOption {
    public int code;
    public String display;
    public String nick;
    public boolean active;
    public String sanitizedName;

    public static PaymentOption fromJSON(JSONObject json) {
        // A null object is treated as empty, so every field takes its opt default: code 0, empty
        // strings for display and nick, and active false.
        if (json == null) json = new JSONObject();
        PaymentOption option = new PaymentOption();
        option.code = json.optInt("code");
        option.display = json.optString("display");
        option.nick = json.optString("nick");
        option.active = json.optBoolean("active");
        return option;
    }

    public int getCode() {
        return code;
    }

    public String getDisplay() {
        return display;
    }

    public String getNick() {
        return nick;
    }

    public boolean isActive() {
        return active;
    }

    public String getSanitizedName() {
        return sanitizedName;
    }

    public void setSanitizedName(String sanitizedName) {
        this.sanitizedName = sanitizedName;
    }
}
