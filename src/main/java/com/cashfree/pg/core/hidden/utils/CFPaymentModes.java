/*
 * Mode constants that match CFPaymentComponent.CFPaymentModes but form a separate type.
 */
package com.cashfree.pg.core.hidden.utils;

public enum CFPaymentModes {
    CARD, UPI, NB, WALLET, PAY_LATER
}
