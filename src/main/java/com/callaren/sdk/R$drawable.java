/*
 * Gives fifty-one named drawable entries integer identifiers that rise by one per line in
 * declaration order.
 */
package com.callaren.sdk;

/**
 * The fields are static but not final, so code reads each value when it uses it, and a
 * reassignment elsewhere changes what every later reader gets. Because the values are consecutive,
 * no two names in this class share an identifier.
 */
public final class R$drawable {
    public static int mr = 2131296257;
    public static int mr_back = 2131296258;
    public static int mr_check = 2131296259;
    public static int mr_checked = 2131296260;
    public static int mr_close = 2131296261;
    public static int mr_code = 2131296262;
    public static int mr_code_btn_bg = 2131296263;
    public static int mr_common_header_close = 2131296264;
    public static int mr_common_icon_back = 2131296265;
    public static int mr_container_bg = 2131296266;
    public static int mr_corner_circle = 2131296267;
    public static int mr_dot = 2131296268;
    public static int mr_down_icon = 2131296269;
    public static int mr_head_portrait = 2131296270;
    public static int mr_hidden_password = 2131296271;
    public static int mr_id_card_num = 2131296272;
    public static int mr_login_btn_bg = 2131296273;
    public static int mr_login_btn_clicked = 2131296274;
    public static int mr_login_btn_def = 2131296275;
    public static int mr_logo = 2131296276;
    public static int mr_ok = 2131296277;
    public static int mr_password_checkbox_selector = 2131296278;
    public static int mr_phone = 2131296279;
    public static int mr_pwd = 2131296280;
    public static int mr_real_name = 2131296281;
    public static int mr_real_name_close = 2131296282;
    public static int mr_real_name_dialog_shape = 2131296283;
    public static int mr_register = 2131296284;
    /**
     * The six mr_register_btn_ entries sit next to each other, so their identifiers run from
     * 2131296285 to 2131296290 in the order listed.
     */
    public static int mr_register_btn_bg = 2131296285;
    public static int mr_register_btn_bgimg = 2131296286;
    public static int mr_register_btn_bgimg_disable = 2131296287;
    public static int mr_register_btn_bgimg_enable = 2131296288;
    public static int mr_register_btn_clicked = 2131296289;
    public static int mr_register_btn_def = 2131296290;
    public static int mr_right_icon = 2131296291;
    public static int mr_show_password = 2131296292;
    public static int mr_union = 2131296293;
    public static int mr_user = 2131296294;
    public static int mr_user_center = 2131296295;
    public static int mr_user_center_back = 2131296296;
    public static int mr_user_center_lock = 2131296297;
    public static int mr_user_center_mine_item = 2131296298;
    public static int mr_user_center_phone_num = 2131296299;
    public static int mr_user_center_validate_code = 2131296300;
    public static int mr_vip_back = 2131296301;
    public static int mr_vip_hidden = 2131296302;
    public static int mr_vip_icon = 2131296303;
    public static int mr_vip_open = 2131296304;
    public static int mr_warning = 2131296305;
    public static int mr_wechat = 2131296306;
    /**
     * The last entry is mr_wrong; its value is 50 above mr's, one step for each of the fifty
     * entries after the first.
     */
    public static int mr_wrong = 2131296307;
}
