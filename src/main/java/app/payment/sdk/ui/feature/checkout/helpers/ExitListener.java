/*
 * One-method callback with no arguments or result, usable as a lambda.
 */
package app.payment.sdk.ui.feature.checkout.helpers;

/**
 * Called when the user confirms leaving the checkout.
 */
@FunctionalInterface
public interface ExitListener {
    void onExit();
}
