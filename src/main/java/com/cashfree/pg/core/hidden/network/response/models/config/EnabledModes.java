/*
 * Parses the server's list of enabled mode names into a set of CFPaymentModes, then narrows it to
 * the modes the checkout UI knows. Names go through valueOf, so case must match exactly. Unknown
 * names are skipped, and repeated names collapse into one entry of the set.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * The modes the server enables, parsed from an array of names. Unknown names are skipped.
 */
public class EnabledModes {
    public HashSet<CFPaymentModes> paymentModes = new HashSet<>();

    public static EnabledModes fromJSON(JSONArray json) {
        EnabledModes enabledModes = new EnabledModes();
        if (json == null) return enabledModes;
        for (int i = 0; i < json.length(); i++) {
            try {
                enabledModes.paymentModes.add(CFPaymentModes.valueOf(json.optString(i)));
            } catch (IllegalArgumentException e) {
                // a mode this version does not know
            }
        }
        return enabledModes;
    }

    public HashSet<CFPaymentModes> getPaymentModes() {
        return paymentModes;
    }

    /**
     * A new set holding the enabled modes that the checkout UI can show.
     */
    public HashSet<CFPaymentModes> enabledModesToCFUIPaymentModes() {
        // The two enums are matched by name only. A mode named in both is kept as the core
        // constant, and a mode found only in CFPaymentModes is dropped.
        HashSet<CFPaymentModes> modes = new HashSet<>();
        for (CFPaymentModes mode : paymentModes) {
            for (CFPaymentComponent.CFPaymentModes uiMode : CFPaymentComponent.CFPaymentModes.values()) {
                if (uiMode.name().equals(mode.name())) {
                    modes.add(mode);
                }
            }
        }
        return modes;
    }
}
