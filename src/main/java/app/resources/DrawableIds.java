/*
 * Maps drawable names to fixed int ids, one public static final int per name, for code elsewhere
 * to pass wherever a drawable id is expected. Read in declaration order, the values rise strictly
 * and no two are equal. Most fields are compile-time constants, which Java copies into the class
 * files that use them. Four are blank finals that the trailing static block fills in. Those four
 * are read from this class at run time, and reading one first runs that block.
 */
package app.resources;

/**
 * The class holds only static fields and no instance state. Its values matter only as keys, so a
 * new field needs a value that no other field here uses.
 */
public final class DrawableIds {
  /**
   * This field starts a run of ids with no gaps. It begins at 2131230735 and ends at 2131230816 on
   * the assist_background line, which is 82 fields for 82 numbers. For example,
   * abc_btn_check_material is 2131230738, three steps on from this one.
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
  public static final int abc_star_black_48dp = 2131230798;
  public static final int abc_star_half_black_48dp = 2131230799;
  public static final int abc_switch_thumb_material = 2131230800;
  public static final int abc_switch_track_mtrl_alpha = 2131230801;
  public static final int abc_tab_indicator_material = 2131230802;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230803;
  public static final int abc_text_cursor_material = 2131230804;
  public static final int abc_text_select_handle_left_mtrl = 2131230805;
  public static final int abc_text_select_handle_middle_mtrl = 2131230806;
  public static final int abc_text_select_handle_right_mtrl = 2131230807;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
  public static final int abc_textfield_default_mtrl_alpha = 2131230809;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
  public static final int abc_textfield_search_material = 2131230812;
  /**
   * This is the last field with the abc_ prefix, at 2131230813. The next three fields carry on the
   * run with no gap.
   */
  public static final int abc_vector_test = 2131230813;
  public static final int action_button_bg = 2131230814;
  public static final int action_gray_button = 2131230815;
  public static final int assist_background = 2131230816;
  /**
   * The ids jump from 2131230816 to 2131230819 here, so no field in this class takes 2131230817 or
   * 2131230818. The next line also skips 2131230820.
   */
  public static final int baseline_remove_red_eye_black_18dp = 2131230819;
  public static final int bg_btn_saved_id = 2131230821;
  public static final int btn_checkbox_checked_mtrl = 2131230822;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230823;
  public static final int btn_checkbox_unchecked_mtrl = 2131230824;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230825;
  public static final int btn_radio_off_mtrl = 2131230826;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230827;
  public static final int btn_radio_on_mtrl = 2131230828;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230829;
  public static final int btn_submit_otp = 2131230830;
  public static final int button_brown = 2131230831;
  public static final int button_brown_disabled = 2131230832;
  public static final int button_grey = 2131230833;
  /**
   * The ids jump from 2131230833 to 2131230879 here, so no field in this class uses the 45 values
   * in between. Each gap further down likewise means no field here holds those numbers.
   */
  public static final int checked = 2131230879;
  public static final int checkmark_selected = 2131230880;
  public static final int custom_checkbox = 2131230901;
  public static final int down_arrow_hide = 2131230907;
  public static final int drop_shadow = 2131230908;
  public static final int ic_arrow_down_24px = 2131230911;
  public static final int ic_arrow_up_24px = 2131230912;
  public static final int ic_assist_banner = 2131230913;
  /**
   * This is a blank final. Java needs it assigned exactly once in the static block below, or the
   * class will not compile. Because it is not a constant variable, callers read its current value
   * from this class, so changing that value needs only this class rebuilt. Changing a field that
   * has an initializer also means recompiling every class that uses it.
   */
  public static final int ic_checkbox_selected;
  /**
   * This is a blank final like the line above. Its value, 2131230916, is set below and falls
   * between 2131230913 on ic_assist_banner and 2131230918 on ic_close_otp.
   */
  public static final int ic_checkbox_unselected;
  public static final int ic_close_otp = 2131230918;
  public static final int ic_collapse_copy_2 = 2131230919;
  public static final int ic_collapse_copy_3 = 2131230920;
  /**
   * This is a blank final that gets 2131230921 in the static block, one step on from
   * ic_collapse_copy_3 at 2131230920.
   */
  public static final int ic_hide_passcode;
  public static final int ic_pause_black_24dp = 2131230930;
  public static final int ic_paytm_assist_revamp = 2131230931;
  public static final int ic_paytm_logo = 2131230932;
  /**
   * This is a blank final that gets 2131230933 in the static block. That value sits between its
   * neighbours 2131230932 and 2131230934, so declaration order still matches numeric order.
   */
  public static final int ic_show_passcode;
  public static final int ic_slide_down_copy = 2131230934;
  public static final int ic_slide_up_copy = 2131230935;
  public static final int layout_progress_bg = 2131230937;
  public static final int layout_shadow = 2131230938;
  /**
   * This starts twelve consecutive ids with the notification and notify prefixes, running from
   * 2131230968 to 2131230979. The four fields after them carry on the run up to 2131230983.
   */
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
  public static final int passcode_background = 2131230980;
  public static final int paytm_assist = 2131230981;
  public static final int paytm_assist_icon = 2131230982;
  public static final int paytm_assist_logo = 2131230983;
  /**
   * The id 2131230984 is skipped before this field, and 2131230986 through 2131230988 are skipped
   * after it.
   */
  public static final int progress_bar_states = 2131230985;
  public static final int tooltip_frame_dark = 2131230989;
  public static final int tooltip_frame_light = 2131230990;
  public static final int top_round_corner = 2131230991;
  public static final int unchecked = 2131230992;
  /**
   * At 2131230993 this is the highest id in the class, and ic_checkbox_selected aside, the lowest
   * is 2131230735 on the first field.
   */
  public static final int up_arrow_show = 2131230993;

  // Assigned here so these values are not compile-time constants and are not inlined by callers.
  static {
    // The order of these four assignments does not change any result, since none of them reads
    // another field. Moving any of them out of this block would leave the field unassigned, which
    // is a compile error for a blank final.
    ic_checkbox_selected = 2131230915;
    ic_checkbox_unselected = 2131230916;
    // Any number given here should stay clear of every other field's value, because the ids are
    // compared as keys.
    ic_hide_passcode = 2131230921;
    // This assignment makes the ids rise strictly in declaration order: 2131230932, then this
    // 2131230933, then 2131230934 on the next field.
    ic_show_passcode = 2131230933;
  }
}
