/*
 * Maps boolean configuration resources to int identifiers held as static final fields. Values rise
 * one apart from 2131034112 to 2131034135, except 2131034118, which no field uses. Two fields are
 * blank finals filled in by the static initializer; the rest are constants.
 */
package app.res.ids;

public final class ConfigFlagIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int cashfree_custom_analytics_subscriber_enabled = 2131034114;
    public static final int cashfree_pg_core_auto_initialize_enabled = 2131034115;
    public static final int cashfree_pg_core_reporting_enabled = 2131034116;
    /**
     * Declared without an initializer, so unlike its neighbours it is not a constant variable:
     * other classes read it from this class at run time, and it cannot serve as a switch case
     * label.
     */
    public static final int cf_quick_checkout_enabled;
    /**
     * Gets 2131034119 from the static initializer, skipping 2131034118.
     */
    public static final int isDeviceTablet;
    public static final int m3_sys_typescale_body_large_text_all_caps = 2131034120;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 2131034121;
    public static final int m3_sys_typescale_body_small_text_all_caps = 2131034122;
    public static final int m3_sys_typescale_display_large_text_all_caps = 2131034123;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 2131034124;
    public static final int m3_sys_typescale_display_small_text_all_caps = 2131034125;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 2131034126;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 2131034127;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 2131034128;
    public static final int m3_sys_typescale_label_large_text_all_caps = 2131034129;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 2131034130;
    public static final int m3_sys_typescale_label_small_text_all_caps = 2131034131;
    public static final int m3_sys_typescale_title_large_text_all_caps = 2131034132;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 2131034133;
    public static final int m3_sys_typescale_title_small_text_all_caps = 2131034134;
    public static final int mtrl_btn_textappearance_all_caps = 2131034135;

    static {
        // Runs once when the class is initialized; Java requires each blank final above to be
        // assigned here exactly once, or the class does not compile.
        cf_quick_checkout_enabled = 2131034117;
        isDeviceTablet = 2131034119;
    }
}
