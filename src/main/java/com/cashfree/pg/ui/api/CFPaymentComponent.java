/*
 * Wraps a LinkedHashSet, so each mode appears once and iteration keeps insertion order. The set is
 * stored and returned as given, without a copy.
 */
package com.cashfree.pg.ui.api;

import java.util.LinkedHashSet;

/**
 * The payment modes the merchant offers, in the order the checkout lists them.
 */
public class CFPaymentComponent {

    public enum CFPaymentModes {
        CARD, UPI, NB, WALLET, PAY_LATER
    }

    public final LinkedHashSet<CFPaymentModes> enabledPaymentModes;

    public CFPaymentComponent(LinkedHashSet<CFPaymentModes> enabledPaymentModes) {
        this.enabledPaymentModes = enabledPaymentModes;
    }

    public LinkedHashSet<CFPaymentModes> getEnabledPaymentModes() {
        return enabledPaymentModes;
    }
}
