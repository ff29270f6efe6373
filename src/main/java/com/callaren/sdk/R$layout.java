/*
 * Gives twenty-seven named layout entries integer identifiers that rise by one per line in
 * declaration order.
 */
package com.callaren.sdk;

/**
 * The fields are static but not final, so a value assigned at run time replaces the one shown for
 * every later reader. The consecutive values keep each identifier unique within this class.
 */
public final class R$layout {
    public static int mr_account_register = 2131689473;
    public static int mr_bind = 2131689474;
    public static int mr_custom_edittext = 2131689475;
    public static int mr_custom_term = 2131689476;
    public static int mr_custom_text = 2131689477;
    public static int mr_custom_title = 2131689478;
    public static int mr_edit_password = 2131689479;
    public static int mr_edit_spinner = 2131689480;
    public static int mr_find_pwd = 2131689481;
    public static int mr_floating_window_big_view = 2131689482;
    public static int mr_floating_window_small_view = 2131689483;
    public static int mr_login = 2131689484;
    public static int mr_phone_register = 2131689485;
    public static int mr_real_name_authentication = 2131689486;
    public static int mr_recent_login_item = 2131689487;
    public static int mr_switchbyphone = 2131689488;
    public static int mr_term = 2131689489;
    public static int mr_user_center_authentication = 2131689490;
    public static int mr_user_center_bind = 2131689491;
    public static int mr_user_center_contact_us = 2131689492;
    public static int mr_user_center_logout = 2131689493;
    public static int mr_user_center_mine = 2131689494;
    public static int mr_user_center_modify_password = 2131689495;
    public static int mr_user_center_real_name_authentication = 2131689496;
    public static int mr_user_center_real_name_success = 2131689497;
    public static int mr_user_center_view = 2131689498;
    /**
     * The last entry is mr_webview_page; its value is 26 above mr_account_register's, one step for
     * each entry after the first.
     */
    public static int mr_webview_page = 2131689499;
}
