/*
 * Full-screen translucent dialog that shows the real-name authentication screen; the constructor
 * both creates and initialises MrRealNameAuthenticationLayout, so the screen is ready before
 * show() is called.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.callaren.sdk.view.login.MrRealNameAuthenticationLayout;

public class MrRealNameDialog extends Dialog {

    private MrRealNameAuthenticationLayout mrRealNameAuthenticationLayout;
    private Activity mAct;

    public MrRealNameDialog(@NonNull Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mAct = activity;
        // Takes the activity first and the dialog second, the reverse of the argument order the
        // other dialogs use for their layouts.
        mrRealNameAuthenticationLayout = new MrRealNameAuthenticationLayout(mAct,this);
        mrRealNameAuthenticationLayout.init();
    }
}
