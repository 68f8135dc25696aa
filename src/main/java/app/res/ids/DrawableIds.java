/*
 * Names drawable resources as int identifiers whose values rise in declaration order. There are no
 * methods, and callers read the fields directly. Most fields are compile-time constants that are
 * copied into any code that uses them. Ten are blank finals filled in by the static initializer at
 * the end, so those are read from this class at run time, and reading one first triggers class
 * initialization.
 */
package app.res.ids;

/**
 * Final, so it cannot be subclassed; every member is a static int, so nothing here holds
 * per-instance state.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class: this field and the next 62 run one apart, from 2131230735 up to
     * 2131230797.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
    public static final int abc_action_bar_item_background_material = 2131230736;
    public static final int abc_btn_borderless_material = 2131230737;
    public static final int abc_btn_check_material = 2131230738;
    public static final int abc_btn_check_material_anim = 2131230739;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_colored_material = 2131230742;
    public static final int abc_btn_default_mtrl_shape = 2131230743;
    public static final int abc_btn_radio_material = 2131230744;
    public static final int abc_btn_radio_material_anim = 2131230745;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230748;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230749;
    public static final int abc_cab_background_internal_bg = 2131230750;
    public static final int abc_cab_background_top_material = 2131230751;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230752;
    public static final int abc_control_background_material = 2131230753;
    public static final int abc_dialog_material_background = 2131230754;
    public static final int abc_edit_text_material = 2131230755;
    public static final int abc_ic_ab_back_material = 2131230756;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230757;
    public static final int abc_ic_clear_material = 2131230758;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230759;
    public static final int abc_ic_go_search_api_material = 2131230760;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230761;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230762;
    public static final int abc_ic_menu_overflow_material = 2131230763;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230764;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230765;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230766;
    public static final int abc_ic_search_api_material = 2131230767;
    public static final int abc_ic_voice_search_api_material = 2131230768;
    public static final int abc_item_background_holo_dark = 2131230769;
    public static final int abc_item_background_holo_light = 2131230770;
    public static final int abc_list_divider_material = 2131230771;
    public static final int abc_list_divider_mtrl_alpha = 2131230772;
    public static final int abc_list_focused_holo = 2131230773;
    public static final int abc_list_longpressed_holo = 2131230774;
    public static final int abc_list_pressed_holo_dark = 2131230775;
    public static final int abc_list_pressed_holo_light = 2131230776;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230777;
    public static final int abc_list_selector_background_transition_holo_light = 2131230778;
    public static final int abc_list_selector_disabled_holo_dark = 2131230779;
    public static final int abc_list_selector_disabled_holo_light = 2131230780;
    public static final int abc_list_selector_holo_dark = 2131230781;
    public static final int abc_list_selector_holo_light = 2131230782;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
    public static final int abc_popup_background_mtrl_mult = 2131230784;
    public static final int abc_ratingbar_indicator_material = 2131230785;
    public static final int abc_ratingbar_material = 2131230786;
    public static final int abc_ratingbar_small_material = 2131230787;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230792;
    public static final int abc_seekbar_thumb_material = 2131230793;
    public static final int abc_seekbar_tick_mark_material = 2131230794;
    public static final int abc_seekbar_track_material = 2131230795;
    public static final int abc_spinner_mtrl_am_alpha = 2131230796;
    public static final int abc_spinner_textfield_background_material = 2131230797;
    /**
     * Jumps from 2131230797 to 2131230800, so 2131230798 and 2131230799 belong to no field here;
     * an id cannot be found by adding one to its neighbour.
     */
    public static final int abc_switch_thumb_material = 2131230800;
    public static final int abc_switch_track_mtrl_alpha = 2131230801;
    public static final int abc_tab_indicator_material = 2131230802;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230803;
    public static final int abc_text_cursor_material = 2131230804;
    /**
     * Another skip, from 2131230804 above to 2131230808 here, leaving three values unused.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    /**
     * Holds 2131230813; the next value in use is 2131230817, four above it.
     */
    public static final int abc_vector_test = 2131230813;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * Three values are unused before this one (2131230819 to 2131230821); the eight ids from here
     * run one apart to 2131230829.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230822;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230823;
    public static final int btn_checkbox_unchecked_mtrl = 2131230824;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230825;
    public static final int btn_radio_off_mtrl = 2131230826;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230827;
    public static final int btn_radio_on_mtrl = 2131230828;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230829;
    /**
     * Blank final assigned 2131230834 in the static initializer; together with the next field it
     * fills the space between 2131230829 above and 2131230836 below. With no initializer in its
     * declaration it is not a constant variable, so code elsewhere reads it from this class at run
     * time, and it cannot be used as a switch case label.
     */
    public static final int cf_avd_down_to_up;
    /**
     * Takes 2131230835 from the static initializer, one above the field before it.
     */
    public static final int cf_avd_up_to_down;
    /**
     * Constant declarations resume at 2131230836 and run without a break to 2131230856.
     */
    public static final int cf_bg_bottom_sheet = 2131230836;
    public static final int cf_bg_card = 2131230837;
    public static final int cf_bg_dialog_failure_rounded = 2131230838;
    public static final int cf_bg_dialog_succes_rounded = 2131230839;
    public static final int cf_bg_toolbar_round = 2131230840;
    public static final int cf_card_cvv = 2131230841;
    public static final int cf_card_date = 2131230842;
    public static final int cf_card_number = 2131230843;
    public static final int cf_card_person = 2131230844;
    public static final int cf_card_vendor_amex = 2131230845;
    public static final int cf_card_vendor_diners = 2131230846;
    public static final int cf_card_vendor_diners_white = 2131230847;
    public static final int cf_card_vendor_discover = 2131230848;
    public static final int cf_card_vendor_jcb = 2131230849;
    public static final int cf_card_vendor_maestro = 2131230850;
    public static final int cf_card_vendor_maestro_no_text = 2131230851;
    public static final int cf_card_vendor_master = 2131230852;
    public static final int cf_card_vendor_master_no_text = 2131230853;
    public static final int cf_card_vendor_mastercard = 2131230854;
    public static final int cf_card_vendor_rupay = 2131230855;
    public static final int cf_card_vendor_visa = 2131230856;
    /**
     * This field and the next are set in the static initializer to 2131230857 and 2131230858,
     * directly after 2131230856, so the run of values stays unbroken across the two declaration
     * styles.
     */
    public static final int cf_emi_item_divider;
    public static final int cf_ic_bank_placeholder;
    /**
     * Resumes at 2131230859, one above the field just before it.
     */
    public static final int cf_ic_card = 2131230859;
    public static final int cf_ic_cf_back = 2131230860;
    public static final int cf_ic_cf_close = 2131230861;
    /**
     * Blank final given 2131230862, between 2131230861 above and 2131230863 below; reading it from
     * another class first runs this class's static initializer if that has not run yet.
     */
    public static final int cf_ic_down;
    public static final int cf_ic_failure = 2131230863;
    public static final int cf_ic_mobile = 2131230864;
    public static final int cf_ic_nb = 2131230865;
    public static final int cf_ic_outline_pending = 2131230866;
    /**
     * The static initializer supplies 2131230867, the slot between 2131230866 and 2131230868.
     */
    public static final int cf_ic_pay_later;
    public static final int cf_ic_qr = 2131230868;
    public static final int cf_ic_round_info = 2131230869;
    public static final int cf_ic_round_info_highlighted = 2131230870;
    public static final int cf_ic_rounded_bg = 2131230871;
    public static final int cf_ic_rounded_time_bg = 2131230872;
    /**
     * The three blank finals starting here receive 2131230873, 2131230874 and 2131230875 in that
     * order, bridging 2131230872 above and 2131230876 below.
     */
    public static final int cf_ic_up;
    public static final int cf_ic_upi;
    public static final int cf_ic_wallet;
    public static final int cf_icon_success = 2131230876;
    public static final int cf_logo_complete = 2131230877;
    /**
     * Assigned 2131230878 in the static initializer; it is the last of the ten blank finals and
     * the highest value before the jump to 2131230902 on the next line.
     */
    public static final int cf_quick_checkout_divider;
    /**
     * Skips 23 unused values after 2131230878; from here the five ids run one apart to 2131230906.
     */
    public static final int design_fab_background = 2131230902;
    public static final int design_ic_visibility = 2131230903;
    public static final int design_ic_visibility_off = 2131230904;
    public static final int design_password_eye = 2131230905;
    public static final int design_snackbar_background = 2131230906;
    /**
     * Follows 2131230906 after seven unused values, 2131230907 to 2131230913.
     */
    public static final int ic_cf_logo = 2131230914;
    /**
     * 2131230915 and 2131230916 are unused before this value, and four more are unused before the
     * next one, 2131230922.
     */
    public static final int ic_clock_black_24dp = 2131230917;
    public static final int ic_keyboard_black_24dp = 2131230922;
    /**
     * Seven ids from here run one apart, from 2131230923 to 2131230929.
     */
    public static final int ic_m3_chip_check = 2131230923;
    public static final int ic_m3_chip_checked_circle = 2131230924;
    public static final int ic_m3_chip_close = 2131230925;
    public static final int ic_mtrl_checked_circle = 2131230926;
    public static final int ic_mtrl_chip_checked_black = 2131230927;
    public static final int ic_mtrl_chip_checked_circle = 2131230928;
    public static final int ic_mtrl_chip_close_circle = 2131230929;
    /**
     * Nine unused values lie between 2131230929 and this value, 2131230939; from here the ids run
     * one apart to 2131230979.
     */
    public static final int m3_appbar_background = 2131230939;
    public static final int m3_popupmenu_background_overlay = 2131230940;
    public static final int m3_radiobutton_ripple = 2131230941;
    public static final int m3_selection_control_ripple = 2131230942;
    public static final int m3_tabs_background = 2131230943;
    public static final int m3_tabs_line_indicator = 2131230944;
    public static final int m3_tabs_rounded_line_indicator = 2131230945;
    public static final int m3_tabs_transparent_background = 2131230946;
    public static final int material_cursor_drawable = 2131230947;
    public static final int material_ic_calendar_black_24dp = 2131230948;
    public static final int material_ic_clear_black_24dp = 2131230949;
    public static final int material_ic_edit_black_24dp = 2131230950;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230951;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230952;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230953;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230954;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230955;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230956;
    public static final int mtrl_dialog_background = 2131230957;
    public static final int mtrl_dropdown_arrow = 2131230958;
    public static final int mtrl_ic_arrow_drop_down = 2131230959;
    public static final int mtrl_ic_arrow_drop_up = 2131230960;
    public static final int mtrl_ic_cancel = 2131230961;
    public static final int mtrl_ic_error = 2131230962;
    public static final int mtrl_navigation_bar_item_background = 2131230963;
    public static final int mtrl_popupmenu_background = 2131230964;
    public static final int mtrl_popupmenu_background_overlay = 2131230965;
    public static final int mtrl_tabs_default_indicator = 2131230966;
    public static final int navigation_empty_icon = 2131230967;
    public static final int notification_action_background = 2131230968;
    public static final int notification_bg = 2131230969;
    public static final int notification_bg_low = 2131230970;
    public static final int notification_bg_low_normal = 2131230971;
    public static final int notification_bg_low_pressed = 2131230972;
    public static final int notification_bg_normal = 2131230973;
    public static final int notification_bg_normal_pressed = 2131230974;
    public static final int notification_icon_background = 2131230975;
    public static final int notification_template_icon_bg = 2131230976;
    public static final int notification_template_icon_low_bg = 2131230977;
    public static final int notification_tile_bg = 2131230978;
    public static final int notify_panel_notification_icon_bg = 2131230979;
    /**
     * Jumps from 2131230979 to 2131230986, leaving six values unused.
     */
    public static final int test_custom_background = 2131230986;
    /**
     * 2131230987 and 2131230988 are skipped first, so the final field's 2131230990 is the largest
     * value in the class.
     */
    public static final int tooltip_frame_dark = 2131230989;
    public static final int tooltip_frame_light = 2131230990;

    static {
        // Runs once during class initialization and gives each of the ten blank finals its only
        // value; the compiler rejects the class if any of them is left unassigned or assigned
        // twice. Each value fits a gap between the constant fields, so no two fields here share an
        // id.
        cf_avd_down_to_up = 2131230834;
        cf_avd_up_to_down = 2131230835;
        cf_emi_item_divider = 2131230857;
        cf_ic_bank_placeholder = 2131230858;
        cf_ic_down = 2131230862;
        cf_ic_pay_later = 2131230867;
        // The order of these assignments has no effect, since none of them reads another field.
        cf_ic_up = 2131230873;
        cf_ic_upi = 2131230874;
        cf_ic_wallet = 2131230875;
        cf_quick_checkout_divider = 2131230878;
    }
}
