/*
 * Gives twenty-five named color entries distinct integer identifiers that rise by one per line in
 * declaration order.
 */
package com.callaren.sdk;

/**
 * The fields are static but not final, so code reads each value when it uses it, and any
 * assignment elsewhere changes what later readers see.
 */
public final class R$color {
    public static int black = 2131099649;
    public static int codebtnclicked = 2131099650;
    public static int codebtndef = 2131099651;
    public static int input_charge_cursor_color = 2131099652;
    public static int mr_real_name_authentication_error = 2131099653;
    public static int mr_real_name_authentication_mark_tc = 2131099654;
    public static int recent_account_bg = 2131099655;
    public static int recent_account_text_color = 2131099656;
    public static int term_color = 2131099657;
    public static int user_center_blue = 2131099658;
    public static int user_center_centent_preseed_bg = 2131099659;
    public static int user_center_common_title = 2131099660;
    public static int user_center_contactUs_text_color01 = 2131099661;
    public static int user_center_contactUs_text_color02 = 2131099662;
    public static int user_center_content_bg = 2131099663;
    public static int user_center_divide_line = 2131099664;
    public static int user_center_mine_divide_line = 2131099665;
    public static int user_center_nav_bg = 2131099666;
    public static int user_center_password_confirm = 2131099667;
    public static int user_center_password_grey = 2131099668;
    public static int user_center_set_phoneNum_grey = 2131099669;
    public static int user_center_set_phoneNum_highlight = 2131099670;
    public static int user_center_textcolor_grey = 2131099671;
    public static int user_center_textcolor_normal = 2131099672;
    /**
     * The last entry is white; its value is 24 above black's, one step for each of the entries
     * after black.
     */
    public static int white = 2131099673;
}
