/*
 * Gives three style names consecutive integer identifiers.
 */
package com.callaren.sdk;

public final class R$style {
    public static int dialogWindowAnim = 2132148225;
    public static int loadingDialogStyle = 2132148226;
    public static int userCenterDialogStyle = 2132148227;
}
