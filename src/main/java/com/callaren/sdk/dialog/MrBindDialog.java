/*
 * Full-screen translucent dialog that hosts the account-binding screen. The constructor builds an
 * MrBindLayout that keeps a reference to this dialog. That layout later ends the flow through
 * callbackOnCancel or callbackOnSuccess, and each of those forwards to the optional MrCallback
 * before dismissing.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.view.login.MrBindLayout;

public class MrBindDialog extends Dialog {
    private Activity                mAct;
    private MrCallback<ResponseBindData> mCallback;

    private MrBindLayout          mBindLayout;

    public MrBindDialog(Activity activity, MrCallback<ResponseBindData> callback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.mAct = activity;
        this.mCallback = callback;

        init();
    }

    /**
     * The null check keeps one layout per dialog; init() runs on each call to (re)build the
     * screen.
     */
    private void init() {
        if (mBindLayout == null) {
            mBindLayout = new MrBindLayout(this, mAct);
        }
        mBindLayout.init();
    }

    /**
     * Left empty so Back does nothing and the flow can only end through the two callback methods.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * The callback fires before dismiss(), so the caller sees CANCEL_ERROR while the dialog is
     * still showing.
     */
    public void callbackOnCancel() {
        if (mCallback != null) {
            mCallback.onFail(MrConstants.CANCEL_ERROR);
        }
        dismiss();
    }

    public void callbackOnSuccess(ResponseBindData data) {
        if (mCallback != null) {
            mCallback.onSuccess(data);
        }
        dismiss();
    }
}
