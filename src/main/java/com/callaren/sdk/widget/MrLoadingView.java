/*
 * Shows a dialog that holds only a centred spinner on a transparent frame, styled by the theme id
 * passed in.
 */
package com.callaren.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MrLoadingView extends Dialog {
    /**
     * The views are built with the application context, while the dialog itself is bound to the
     * activity.
     */
    public MrLoadingView(Activity activity, int defStyle) {
        super(activity, defStyle);
        initView(activity.getApplicationContext());
    }

    private void initView(Context ctx) {
        // Taps outside the spinner do not dismiss it.
        setCanceledOnTouchOutside(false);
        FrameLayout frameLayout = new FrameLayout(ctx);
        // Fully transparent, so only the spinner is drawn.
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centres the spinner at its natural size.
        fp.gravity = Gravity.CENTER;
        frameLayout.addView(new ProgressBar(ctx), fp);
        setContentView(frameLayout);
    }
}
