/*
 * An immutable holder built by the caller and saved to UiPersistence in the checkout's start. The
 * references are final, but the constructor stores the given component as is, so its mode set is
 * shared with the caller.
 */
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;

/**
 * What a checkout is started with: the session, the merchant's payment modes and the theme.
 */
public class CFDropCheckoutPayment {
    public final CFSession cfSession;
    public final CFPaymentComponent cfuiPaymentModes;
    public final CFTheme theme;

    public CFDropCheckoutPayment(CFSession cfSession, CFPaymentComponent cfuiPaymentModes, CFTheme theme) {
        this.cfSession = cfSession;
        this.cfuiPaymentModes = cfuiPaymentModes;
        this.theme = theme;
    }

    public CFSession getCfSession() {
        return cfSession;
    }

    public CFPaymentComponent getCfuiPaymentModes() {
        return cfuiPaymentModes;
    }

    public CFTheme getTheme() {
        return theme;
    }
}
