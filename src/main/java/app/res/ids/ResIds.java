/*
 * Copies each view id the checkout code uses from the generated R into a constant, so lookups such
 * as findViewById(ResIds.tv_emi_bank_name) all go through this class. Field names match R's
 * exactly, so renaming an id in a layout means renaming it here too, or the build fails. The order
 * of the fields carries no meaning.
 */
package app.res.ids;

import app.res.R;

/**
 * View ids the code looks up, from the generated R.
 */
public final class ResIds {
    public static final int app_img = R.id.app_img;
    public static final int app_mode = R.id.app_mode;
    public static final int app_name = R.id.app_name;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_info = R.id.btn_info;
    public static final int btn_nb = R.id.btn_nb;
    public static final int btn_no = R.id.btn_no;
    public static final int btn_pay = R.id.btn_pay;
    public static final int btn_paylater = R.id.btn_paylater;
    public static final int btn_yes = R.id.btn_yes;
    public static final int cardView = R.id.cardView;
    public static final int cb_nb_save = R.id.cb_nb_save;
    public static final int cb_pay_later_save = R.id.cb_pay_later_save;
    public static final int cv_app = R.id.cv_app;
    /**
     * The only id taken from the Material components library's R rather than the app's, because
     * that library defines the bottom sheet's id.
     */
    public static final int design_bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
    public static final int emi_supported_bank_rv = R.id.emi_supported_bank_rv;
    public static final int fl_parent = R.id.fl_parent;
    public static final int gl_cf_nb_apps = R.id.gl_cf_nb_apps;
    public static final int gl_cf_paylater_apps = R.id.gl_cf_paylater_apps;
    public static final int iv_cf_nb_app = R.id.iv_cf_nb_app;
    public static final int iv_cf_paylater_app = R.id.iv_cf_paylater_app;
    public static final int iv_emi_arrow = R.id.iv_emi_arrow;
    public static final int iv_emi_ic = R.id.iv_emi_ic;
    public static final int iv_nb_arrow = R.id.iv_nb_arrow;
    public static final int iv_nb_ic = R.id.iv_nb_ic;
    public static final int iv_paylater_arrow = R.id.iv_paylater_arrow;
    public static final int iv_paylater_ic = R.id.iv_paylater_ic;
    public static final int ll_nb_body = R.id.ll_nb_body;
    public static final int ll_paylater_body = R.id.ll_paylater_body;
    public static final int pl_container = R.id.pl_container;
    public static final int quick_checkout_app = R.id.quick_checkout_app;
    public static final int rb_quick_checkout = R.id.rb_quick_checkout;
    public static final int rb_upi = R.id.rb_upi;
    public static final int rl_emi_payment_mode = R.id.rl_emi_payment_mode;
    public static final int rl_nb_payment_mode = R.id.rl_nb_payment_mode;
    public static final int rl_paylater_payment_mode = R.id.rl_paylater_payment_mode;
    public static final int rv_quick_checkout = R.id.rv_quick_checkout;
    public static final int tie_paylater_phone = R.id.tie_paylater_phone;
    public static final int til_paylater_phone = R.id.til_paylater_phone;
    public static final int tv_amount = R.id.tv_amount;
    public static final int tv_emi = R.id.tv_emi;
    public static final int tv_header = R.id.tv_header;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_mid = R.id.tv_mid;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_nb = R.id.tv_nb;
    public static final int tv_order_id = R.id.tv_order_id;
    public static final int tv_paylater = R.id.tv_paylater;
    public static final int tv_payment_no = R.id.tv_payment_no;
    public static final int tv_quick_message = R.id.tv_quick_message;
    public static final int tv_quick_title = R.id.tv_quick_title;
    public static final int tv_show_more_nb = R.id.tv_show_more_nb;
    public static final int tv_show_others = R.id.tv_show_others;
    public static final int tv_title = R.id.tv_title;
    public static final int upi_app = R.id.upi_app;
    public static final int upi_rv = R.id.upi_rv;
    public static final int view_emi_ic = R.id.view_emi_ic;
    public static final int view_nb_ic = R.id.view_nb_ic;
    public static final int view_paylater_ic = R.id.view_paylater_ic;
    /**
     * These four are the ids EmiBankHolder looks up in each inflated EMI bank row, for its header,
     * icon, name and plans. A layout used with that holder must contain all of them, or
     * findViewById returns null for the missing one.
     */
    public static final int rl_emi_bank = R.id.rl_emi_bank;
    public static final int iv_emi_bank = R.id.iv_emi_bank;
    public static final int tv_emi_bank_name = R.id.tv_emi_bank_name;
    public static final int ll_emi_plans = R.id.ll_emi_plans;
    public static final int ll_sections = R.id.ll_sections;
    public static final int rl_upi_row = R.id.rl_upi_row;
}
