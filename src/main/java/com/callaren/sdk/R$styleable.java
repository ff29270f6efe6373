/*
 * Lists the identifiers of the RT attribute group and, for each attribute, its index in that
 * array.
 */
package com.callaren.sdk;

public final class R$styleable {
    public static int[] RT = {2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586};
    /**
     * Index 0 selects 2130968577, the value of R$attr.backvisibility; each later index matches the
     * next R$attr field in the same way.
     */
    public static int RT_backvisibility = 0;
    public static int RT_buttonvisibility = 1;
    public static int RT_closevisibility = 2;
    public static int RT_hint = 3;
    public static int RT_image = 4;
    public static int RT_imagevisibility = 5;
    public static int RT_inputType = 6;
    public static int RT_pay_icon = 7;
    public static int RT_pay_icon_desc = 8;
    public static int RT_warning = 9;
}
