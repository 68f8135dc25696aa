/*
 * Callback pair through which a payment mode panel reports opening and closing.
 */
package ui.paymentmode;

import com.cashfree.pg.core.api.state.PaymentMode;

public interface PaymentModeListener {
    void onExpand(PaymentMode paymentMode);
    void onCollapse(PaymentMode paymentMode);
}
