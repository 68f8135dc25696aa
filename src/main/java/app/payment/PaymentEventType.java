/*
 * The two payment outcomes a PaymentEvent can carry.
 */
package app.payment;

public enum PaymentEventType {
    onVerify,
    onFailure
}
