/*
 * A string map preset with channel back_clicked and platform android; the constructor's activity
 * argument is not read.
 */
package app.checkout;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class BackClickParams extends HashMap<String, String> {
    public BackClickParams(CashfreeNativeCheckoutActivity activity) {
        put("channel", "back_clicked");
        put("platform", "android");
    }
}
