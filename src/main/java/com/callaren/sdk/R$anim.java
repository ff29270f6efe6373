/*
 * Gives the dialog enter and exit animations integer identifiers.
 */
package com.callaren.sdk;

public final class R$anim {
    public static int dialog_enter_anim = 2130771969;
    public static int dialog_exit_anim = 2130771970;
}
