/*
 * Maps each drawable resource name to a fixed int id that is passed to the platform's image
 * lookups, such as Resources.getDrawable or a view's setImageResource and setBackgroundResource,
 * instead of the name. It has only public static final int fields: no methods, no mutable state
 * and no call order. The 152 ids run one after another from 2131165184 to 2131165335 in the
 * alphabetical order of the names. Because they are constant expressions, javac copies each value
 * into the classes that read it.
 */
package com.callaren.common;

/**
 * Acts purely as a namespace whose fields are read statically. Its range starts 2131165184 -
 * 2131099648 = 65536 above the first id in R$dimen, and the highest dimension id, 2131099768, lies
 * far below it, so no drawable id equals a dimension id.
 */
public final class R$drawable {
    /**
     * Lowest id of the block; each following field is one higher, so an entry's id is 2131165184
     * plus its zero-based position, e.g. abc_btn_check_material at position 3 is 2131165187.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    /**
     * Pairs such as _000 and _015 are separate names and so get separate ids, 2131165188 and
     * 2131165189; nothing in this class links them, and a caller must pick each by its own field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public static final int abc_btn_colored_material = 2131165190;
    public static final int abc_btn_default_mtrl_shape = 2131165191;
    public static final int abc_btn_radio_material = 2131165192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public static final int abc_cab_background_internal_bg = 2131165197;
    public static final int abc_cab_background_top_material = 2131165198;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
    public static final int abc_control_background_material = 2131165200;
    public static final int abc_dialog_material_background = 2131165201;
    public static final int abc_edit_text_material = 2131165202;
    public static final int abc_ic_ab_back_material = 2131165203;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public static final int abc_ic_clear_material = 2131165205;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public static final int abc_ic_go_search_api_material = 2131165207;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public static final int abc_ic_menu_overflow_material = 2131165210;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public static final int abc_ic_search_api_material = 2131165214;
    public static final int abc_ic_star_black_16dp = 2131165215;
    public static final int abc_ic_star_black_36dp = 2131165216;
    public static final int abc_ic_star_black_48dp = 2131165217;
    public static final int abc_ic_star_half_black_16dp = 2131165218;
    public static final int abc_ic_star_half_black_36dp = 2131165219;
    public static final int abc_ic_star_half_black_48dp = 2131165220;
    public static final int abc_ic_voice_search_api_material = 2131165221;
    public static final int abc_item_background_holo_dark = 2131165222;
    public static final int abc_item_background_holo_light = 2131165223;
    public static final int abc_list_divider_mtrl_alpha = 2131165224;
    public static final int abc_list_focused_holo = 2131165225;
    public static final int abc_list_longpressed_holo = 2131165226;
    public static final int abc_list_pressed_holo_dark = 2131165227;
    public static final int abc_list_pressed_holo_light = 2131165228;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165229;
    public static final int abc_list_selector_background_transition_holo_light = 2131165230;
    public static final int abc_list_selector_disabled_holo_dark = 2131165231;
    public static final int abc_list_selector_disabled_holo_light = 2131165232;
    public static final int abc_list_selector_holo_dark = 2131165233;
    public static final int abc_list_selector_holo_light = 2131165234;
    /**
     * Suffixes like _mult, _alpha and _holo are only part of the names; the ids here follow the
     * names' sort order alone.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165235;
    public static final int abc_popup_background_mtrl_mult = 2131165236;
    public static final int abc_ratingbar_indicator_material = 2131165237;
    public static final int abc_ratingbar_material = 2131165238;
    public static final int abc_ratingbar_small_material = 2131165239;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165244;
    public static final int abc_seekbar_thumb_material = 2131165245;
    public static final int abc_seekbar_tick_mark_material = 2131165246;
    public static final int abc_seekbar_track_material = 2131165247;
    public static final int abc_spinner_mtrl_am_alpha = 2131165248;
    public static final int abc_spinner_textfield_background_material = 2131165249;
    public static final int abc_switch_thumb_material = 2131165250;
    public static final int abc_switch_track_mtrl_alpha = 2131165251;
    public static final int abc_tab_indicator_material = 2131165252;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165253;
    public static final int abc_text_cursor_material = 2131165254;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165255;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165256;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165257;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165258;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165259;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165260;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165261;
    public static final int abc_textfield_default_mtrl_alpha = 2131165262;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_material = 2131165265;
    /**
     * abc_vector_test ends the abc_ group at 2131165266, which is 2131165184 + 82, giving 83 abc_
     * entries.
     */
    public static final int abc_vector_test = 2131165266;
    /**
     * The single bg_ entry sorts after every abc_ name and so takes the next id, 2131165267.
     */
    public static final int bg_round_corner = 2131165267;
    /**
     * The _icon_ entries of this prefixed group run from 2131165268 to 2131165296, twenty-nine
     * ids, and its real_name entries follow from 2131165297 to 2131165314.
     */
    public static final int com_tencent_ysdk_icon_admin_apply_bg = 2131165268;
    public static final int com_tencent_ysdk_icon_admin_apply_flash = 2131165269;
    public static final int com_tencent_ysdk_icon_admin_apply_rocket = 2131165270;
    public static final int com_tencent_ysdk_icon_admin_launch_logo = 2131165271;
    public static final int com_tencent_ysdk_icon_app_bg = 2131165272;
    public static final int com_tencent_ysdk_icon_baoquanicon = 2131165273;
    public static final int com_tencent_ysdk_icon_bg_corner = 2131165274;
    public static final int com_tencent_ysdk_icon_bg_redcorner = 2131165275;
    public static final int com_tencent_ysdk_icon_close = 2131165276;
    public static final int com_tencent_ysdk_icon_common_errorpage_btn_selector = 2131165277;
    public static final int com_tencent_ysdk_icon_errorpageicon = 2131165278;
    public static final int com_tencent_ysdk_icon_fenge = 2131165279;
    public static final int com_tencent_ysdk_icon_forcepopbanner = 2131165280;
    public static final int com_tencent_ysdk_icon_forcepopbutton = 2131165281;
    public static final int com_tencent_ysdk_icon_forcepopxx = 2131165282;
    public static final int com_tencent_ysdk_icon_fuliicon = 2131165283;
    public static final int com_tencent_ysdk_icon_gonglvicon = 2131165284;
    public static final int com_tencent_ysdk_icon_h5 = 2131165285;
    public static final int com_tencent_ysdk_icon_h5_xx = 2131165286;
    public static final int com_tencent_ysdk_icon_icon = 2131165287;
    public static final int com_tencent_ysdk_icon_icon_weak = 2131165288;
    public static final int com_tencent_ysdk_icon_jiasuicon = 2131165289;
    public static final int com_tencent_ysdk_icon_loading = 2131165290;
    public static final int com_tencent_ysdk_icon_red = 2131165291;
    public static final int com_tencent_ysdk_icon_rednum = 2131165292;
    public static final int com_tencent_ysdk_icon_state_bg_disable_bd = 2131165293;
    public static final int com_tencent_ysdk_icon_state_bg_normal_bd = 2131165294;
    public static final int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 2131165295;
    public static final int com_tencent_ysdk_icon_xiaoxi_icon = 2131165296;
    public static final int com_tencent_ysdk_real_name_btn_bg = 2131165297;
    public static final int com_tencent_ysdk_real_name_btn_close = 2131165298;
    public static final int com_tencent_ysdk_real_name_btn_frame_bg = 2131165299;
    public static final int com_tencent_ysdk_real_name_btn_nor = 2131165300;
    public static final int com_tencent_ysdk_real_name_btn_sel = 2131165301;
    public static final int com_tencent_ysdk_real_name_btn_text_color = 2131165302;
    public static final int com_tencent_ysdk_real_name_btn_text_frame_color = 2131165303;
    public static final int com_tencent_ysdk_real_name_check_nor = 2131165304;
    public static final int com_tencent_ysdk_real_name_check_sel = 2131165305;
    public static final int com_tencent_ysdk_real_name_checkbox_style = 2131165306;
    public static final int com_tencent_ysdk_real_name_close_nor = 2131165307;
    public static final int com_tencent_ysdk_real_name_close_sel = 2131165308;
    public static final int com_tencent_ysdk_real_name_correct = 2131165309;
    public static final int com_tencent_ysdk_real_name_del = 2131165310;
    public static final int com_tencent_ysdk_real_name_item_bg = 2131165311;
    public static final int com_tencent_ysdk_real_name_must = 2131165312;
    public static final int com_tencent_ysdk_real_name_success = 2131165313;
    public static final int com_tencent_ysdk_real_name_warning = 2131165314;
    /**
     * The five mr_ ids run from 2131165315 to 2131165319; names ending in _selector are single
     * drawable ids like the rest, whatever states the resource itself holds.
     */
    public static final int mr_logo = 2131165315;
    public static final int mr_qqlogin_btn_selector = 2131165316;
    public static final int mr_splash_land_bg = 2131165317;
    public static final int mr_splash_port_bg = 2131165318;
    public static final int mr_wechat_login_btn_selector = 2131165319;
    /**
     * The notification_ drawables span 2131165320 to 2131165330; notify_panel_notification_icon_bg
     * sorts after them because notify and notification first differ at the sixth letter, where 'y'
     * follows 'i'.
     */
    public static final int notification_action_background = 2131165320;
    public static final int notification_bg = 2131165321;
    public static final int notification_bg_low = 2131165322;
    public static final int notification_bg_low_normal = 2131165323;
    public static final int notification_bg_low_pressed = 2131165324;
    public static final int notification_bg_normal = 2131165325;
    public static final int notification_bg_normal_pressed = 2131165326;
    public static final int notification_icon_background = 2131165327;
    public static final int notification_template_icon_bg = 2131165328;
    public static final int notification_template_icon_low_bg = 2131165329;
    public static final int notification_tile_bg = 2131165330;
    public static final int notify_panel_notification_icon_bg = 2131165331;
    /**
     * The two tooltip frames differ only in their last word, so they sit side by side at
     * 2131165332 and 2131165333.
     */
    public static final int tooltip_frame_dark = 2131165332;
    public static final int tooltip_frame_light = 2131165333;
    public static final int unipay_pic_load = 2131165334;
    /**
     * Highest id, 2131165335 = 2131165184 + 151. Callers compiled earlier keep their own inlined
     * copy of each value, so a renumbering here does not reach them until they are rebuilt.
     */
    public static final int unipay_pic_tipsbg_thin = 2131165335;
}
