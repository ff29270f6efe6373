/*
 * Gives seventeen named dimension entries integer identifiers that rise by one per line in
 * declaration order.
 */
package com.callaren.sdk;

/**
 * The fields are static but not final, so any assignment made at run time is what later readers
 * get.
 */
public final class R$dimen {
    public static int user_center_contactUs_item_height = 2131230721;
    public static int user_center_contactUs_text01 = 2131230722;
    public static int user_center_contactUs_text02 = 2131230723;
    public static int user_center_content_item_margin_right = 2131230724;
    public static int user_center_detail_width = 2131230725;
    public static int user_center_head_item_height = 2131230726;
    public static int user_center_item_content = 2131230727;
    public static int user_center_item_height = 2131230728;
    public static int user_center_item_title = 2131230729;
    public static int user_center_navigation_title = 2131230730;
    public static int user_center_navigation_width = 2131230731;
    public static int user_center_password_textsize01 = 2131230732;
    public static int user_center_set_phoneNum_item_height = 2131230733;
    public static int user_center_set_phoneNum_textsize01 = 2131230734;
    public static int user_center_set_phoneNum_textsize02 = 2131230735;
    public static int user_center_title = 2131230736;
    /**
     * The last entry is user_center_view_width; its value is 16 above the first entry's, so no two
     * entries here share a value.
     */
    public static int user_center_view_width = 2131230737;
}
