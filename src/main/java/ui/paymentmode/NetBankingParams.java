/*
 * Analytics parameter map for a net banking pick: payment_mode holds the NET_BANKING enum name and
 * payment_method holds the option's display text.
 */
package ui.paymentmode;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public class NetBankingParams extends HashMap<String, String> {

    public final PaymentOption paymentOption;

    public NetBankingParams(NetBankingViewHolder netBankingViewHolder, PaymentOption paymentOption) {
        this.paymentOption = paymentOption;

        put("payment_mode", PaymentMode.NET_BANKING.name());
        put("payment_method", this.paymentOption.getDisplay());
    }
}
