/*
 * Analytics parameter map for a pay later pick: payment_mode holds the PAY_LATER enum name and
 * payment_method holds the option's display text.
 */
package ui.paymentmode;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public class PayLaterParams extends HashMap<String, String> {

    public final PaymentOption paymentOption;

    public PayLaterParams(PayLaterViewHolder payLaterViewHolder, PaymentOption paymentOption) {
        this.paymentOption = paymentOption;

        put("payment_mode", PaymentMode.PAY_LATER.name());
        put("payment_method", this.paymentOption.getDisplay());
    }
}
