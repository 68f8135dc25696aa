/*
 * Maps each layout the checkout inflates to a constant copied from the generated R class, so other
 * code refers to ResLayouts fields instead of R directly. Each field takes its R.layout id when
 * the class is loaded. If a layout is renamed or removed in the resources, this class stops
 * compiling. The class keeps no other state and has no methods.
 */
package app.res.ids;

import app.res.R;

/**
 * Layouts the code inflates, from the generated R.
 */
public final class ResLayouts {
    /**
     * Dialog layouts and the rows shown inside those dialogs.
     */
    public static final int cf_dialog_emi = R.layout.cf_dialog_emi;
    public static final int cf_dialog_exit = R.layout.cf_dialog_exit;
    public static final int cf_dialog_quick_checkout = R.layout.cf_dialog_quick_checkout;
    public static final int cf_dialog_item_quick_payment_mode = R.layout.cf_dialog_item_quick_payment_mode;
    public static final int cf_dialog_upi = R.layout.cf_dialog_upi;
    public static final int cf_dialog_layout_button = R.layout.cf_dialog_layout_button;
    public static final int cf_dialog_item_upi_app = R.layout.cf_dialog_item_upi_app;
    public static final int cf_dialog_upi_seamless = R.layout.cf_dialog_upi_seamless;
    public static final int cf_dialog_item_upi_seamless = R.layout.cf_dialog_item_upi_seamless;
    public static final int cf_dialog_item_upi_seamless_more = R.layout.cf_dialog_item_upi_seamless_more;
    public static final int cf_dialog_item_upi_seamless_logo = R.layout.cf_dialog_item_upi_seamless_logo;
    /**
     * Rows for the payment-mode lists and for the options within them.
     */
    public static final int cf_item_payment_mode_emi = R.layout.cf_item_payment_mode_emi;
    public static final int cf_item_payment_mode_nb = R.layout.cf_item_payment_mode_nb;
    public static final int cf_item_nb_option = R.layout.cf_item_nb_option;
    public static final int cf_item_payment_mode_paylater = R.layout.cf_item_payment_mode_paylater;
    public static final int cf_item_paylater_option = R.layout.cf_item_paylater_option;
    public static final int cf_item_emi_bank = R.layout.cf_item_emi_bank;
    /**
     * The main checkout screen.
     */
    public static final int cf_activity_checkout = R.layout.cf_activity_checkout;
}
