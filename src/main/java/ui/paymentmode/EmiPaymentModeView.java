/*
 * Renders the EMI entry of the payment mode list as one tappable row that never expands. The
 * constructor inflates the row into the parent and keeps the order, option and EMI data it is
 * given. setUp then tints the icon and label from the theme and wires the row click. A click hands
 * that stored data unchanged to EmiListener.showOptions, so the row shows no plans itself.
 * SelectedEmiPlan is the value type EmiListener.onEmiOptionSelected takes.
 */
package ui.paymentmode;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import com.gateway.sdk.checkout.internal.screens.ui.ArrowRotator;

import java.util.List;

public class EmiPaymentModeView extends PaymentModeViewHolder {

    public final EmiListener listener;
    public final RelativeLayout root;
    public final CFTheme theme;
    public final TextView emiNameText;
    public final LinearLayoutCompat iconContainer;
    public final AppCompatImageView icon;
    /**
     * Held only so the row click can pass them on; this view reads none of their contents.
     */
    public final OrderDetails orderDetails;
    public final List<PaymentOption> options;
    public final EmiDetails emiDetails;

    public EmiPaymentModeView(ViewGroup parent,
                              List<PaymentOption> options,
                              OrderDetails orderDetails,
                              EmiDetails emiDetails,
                              CFTheme theme,
                              EmiListener listener) {

        // Inflating with a parent attaches the layout to it and returns the parent, so the lookups
        // below search the whole parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResLayouts.cf_item_payment_mode_emi, parent);

        this.theme = theme;
        this.listener = listener;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.options = options;

        emiNameText = view.findViewById(ResIds.tv_emi);
        iconContainer = view.findViewById(ResIds.view_emi_ic);
        icon = view.findViewById(ResIds.iv_emi_ic);
        AppCompatImageView arrow = view.findViewById(ResIds.iv_emi_arrow);
        // The rotator is not kept in a field, and this row never calls expand or collapse on it.
        new ArrowRotator(arrow, theme);

        root = view.findViewById(ResIds.rl_emi_payment_mode);

        // Runs last because applyTheme and bindClick use the views and fields assigned above;
        // calling it earlier would meet null references.
        setUp();
    }

    @SuppressLint("RestrictedApi")
    public final void applyTheme() {
        // Color.parseColor throws IllegalArgumentException unless the theme string is a colour
        // such as "#RRGGBB". The navigation bar colour tints both the icon background and the icon
        // itself.
        int iconColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int emiNameTextColor = Color.parseColor(theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(iconContainer, ColorStateList.valueOf(iconColor));
        icon.setSupportImageTintList(ColorStateList.valueOf(iconColor));
        emiNameText.setTextColor(emiNameTextColor);
    }

    public final void setUp() {
        applyTheme();
        bindClick();
    }

    public final void bindClick() {
        // The whole row is the click target; there is no separate button.
        root.setOnClickListener(view -> notifySelected());
    }

    public final void notifySelected() {
        // Passes the same list and detail references the constructor received.
        listener.showOptions(options, orderDetails, emiDetails);
    }

    @Override
    public void expand() {
        // The EMI mode has no panel to expand.
    }

    @Override
    public boolean isExpanded() {
        // Always false, so callers treat the EMI row as collapsed; expand above does nothing.
        return false;
    }

    /**
     * showOptions is the only callback this view calls; onEmiOptionSelected and the nested
     * interfaces carry the later choice of plan.
     */
    public interface EmiListener {
        void onEmiOptionSelected(SelectedEmiPlan emiOption);
        void showOptions(List<PaymentOption> options, OrderDetails orderDetails, EmiDetails emiDetails);

        interface OptionIndexListener{
            void onIndexSelected(int index);
        }

        interface EmiSelectionListener{
            void onEmiOptionSelected(SelectedEmiPlan selectedPlan);
            void onEmiSelected(EmiOption emiOption, int emiMonthDuration);
        }

    }

    /**
     * Immutable record of a chosen plan: every field is final and set once by the constructor.
     * tenure and rate are kept as strings, and months as an int.
     */
    public static class SelectedEmiPlan {
        public final String name;
        public final String displayName;
        public final String bankCode;
        public final String iconUrl;
        public final String tenure;
        public final String rate;
        public final int months;

        public SelectedEmiPlan(String name, String displayName, String bankCode, String iconUrl, String tenure, String rate, int months) {
            this.name = name;
            this.displayName = displayName;
            this.bankCode = bankCode;
            this.iconUrl = iconUrl;
            this.tenure = tenure;
            this.rate = rate;
            this.months = months;
        }
        public String getRate() { return rate; }
        public String getTenure() { return tenure; }
        public String getName() { return name; }
        public String getBankCode() { return bankCode; }

        public String getDisplayName() { return displayName; }
        public String getIconUrl() { return iconUrl; }
        public int getMonths() { return months; }
    }
}
