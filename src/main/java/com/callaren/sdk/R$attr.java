/*
 * Maps ten attribute names to integer identifiers; the R$styleable RT array holds the same ten
 * values in the same order.
 */
package com.callaren.sdk;

public final class R$attr {
    public static int backvisibility = 2130968577;
    public static int buttonvisibility = 2130968578;
    public static int closevisibility = 2130968579;
    public static int hint = 2130968580;
    public static int image = 2130968581;
    public static int imagevisibility = 2130968582;
    public static int inputType = 2130968583;
    public static int pay_icon = 2130968584;
    public static int pay_icon_desc = 2130968585;
    public static int warning = 2130968586;
}
