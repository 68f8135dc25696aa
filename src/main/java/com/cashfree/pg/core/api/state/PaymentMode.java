/*
 * The payment methods a PaymentInitiationData can carry; its name() is sent as the paymentMode
 * value.
 */
package com.cashfree.pg.core.api.state;

public enum PaymentMode {
    CARD, EMI_CARD, NET_BANKING, PAY_LATER, QR_CODE, UPI_COLLECT, UPI_INTENT, WALLET
}
