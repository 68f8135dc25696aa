/*
 * Merges the checkout response and QR callback interfaces into one abstract type.
 */
package cf.ui.callback;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;

public abstract class UpiResponseCallback implements CFCheckoutResponseCallback, CFQRCallback {
}
