/*
 * Full-screen translucent dialog that hosts the switch-account-by-phone screen. The constructor
 * builds an MrSwitchByPhoneLayout with a reference to this dialog, and that layout ends the flow
 * through callbackOnCancel or callbackOnSuccess. Both notify the optional callback with login data
 * or CANCEL_ERROR and then dismiss.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.view.login.MrSwitchByPhoneLayout;

public class MrSwitchByPhoneDialog extends Dialog {

    private Activity                   mAct;
    private MrCallback<ResponseLoginData> mCallback;

    private MrSwitchByPhoneLayout      mSwitchByPhoneLayout;

    public MrSwitchByPhoneDialog(Activity activity, MrCallback<ResponseLoginData> callback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.mAct = activity;
        this.mCallback = callback;

        init();
    }

    private void init() {
        if (mSwitchByPhoneLayout == null) {
            mSwitchByPhoneLayout = new MrSwitchByPhoneLayout(this, mAct);
        }
        mSwitchByPhoneLayout.init();
    }

    /**
     * Ignoring Back means the user can leave only through the layout's cancel or success paths.
     */
    @Override
    public void onBackPressed() {

    }

    public void callbackOnCancel() {
        if (mCallback != null) {
            mCallback.onFail(MrConstants.CANCEL_ERROR);
        }
        dismiss();
    }

    /**
     * The callback fires before dismiss(), so it runs while the dialog is still showing.
     */
    public void callbackOnSuccess(ResponseLoginData data) {
        if (mCallback != null) {
            mCallback.onSuccess(data);
        }
        dismiss();
    }
}
