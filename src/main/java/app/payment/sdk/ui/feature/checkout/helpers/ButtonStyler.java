/*
 * Applies the theme to a MaterialButton in one call: a tint list keyed on the enabled state, a
 * text colour chosen by the tint's luminance, and an amount label built from the order details.
 */
package app.payment.sdk.ui.feature.checkout.helpers;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

/**
 * Styles a pay button: theme colour when enabled, gray when disabled, and a "Pay INR 10.50" label.
 */
public final class ButtonStyler {

    public static void apply(MaterialButton button, OrderDetails orderDetails, CFTheme theme) {
        int buttonColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        // The enabled state is listed first; a disabled button fails that match and falls through
        // to the second entry, gray.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }, // enabled
                new int[] { -android.R.attr.state_enabled }, // disabled
        };
        button.setBackgroundTintList(new ColorStateList(states, new int[] { buttonColor, Color.GRAY }));
        // White on a dark button, the primary text colour on a light one.
        int textColor = ColorUtils.calculateLuminance(buttonColor) < 0.5
                ? Color.WHITE
                : Color.parseColor(theme.getPrimaryTextColor());
        button.setTextColor(textColor);
        // Locale.ROOT keeps a dot in the amount, which always has exactly two decimals.
        button.setText(String.format(Locale.ROOT, "Pay %s %.2f",
                orderDetails.getOrderCurrency(), orderDetails.getOrderAmount()));
    }
}
