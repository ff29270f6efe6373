/*
 * Full-screen translucent dialog that runs the login flow and switches between login, account
 * registration, phone registration, password recovery and terms screens. Each screen layout is
 * created lazily on first display, kept for the dialog's life and re-initialised with init() on
 * every display, so state held by a layout carries over between visits. The layouts receive this
 * dialog and move between screens by calling the display methods. They finish the flow through
 * callbackOnCancel or callbackOnSuccess, which notify the optional MrCallback and then dismiss.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.view.login.MrAccountRegisterLayout;
import com.callaren.sdk.view.login.MrFindPwdLayout;
import com.callaren.sdk.view.login.MrLoginLayout;
import com.callaren.sdk.view.login.MrPhoneRegisterLayout;
import com.callaren.sdk.view.login.MrTermsLayout;

public class MrLoginDialog extends Dialog {
    private Activity                   mAct;
    private MrCallback<ResponseLoginData> mCallback;

    private MrLoginLayout              mR2LoginLayout;
    private MrAccountRegisterLayout    mR2AccountRegisterLayout;
    private MrPhoneRegisterLayout      mR2PhoneRegisterLayout;
    private MrFindPwdLayout            mR2FindPwdLayout;
    private MrTermsLayout            mR2TermsLayout;

    /**
     * The login screen is built right away, so the dialog opens on it.
     */
    public MrLoginDialog(Activity activity, MrCallback<ResponseLoginData> callback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.mAct = activity;
        this.mCallback = callback;

        init();
    }

    private void init() {
        if (mR2LoginLayout == null) {
            mR2LoginLayout = new MrLoginLayout(this, mAct);
        }
        mR2LoginLayout.init();
    }

    /**
     * Swallowing Back leaves cancel and success as the only ways out, so the caller is always told
     * how the flow ended.
     */
    @Override
    public void onBackPressed() {

    }

    public void displayR2AccountRegister() {
        if (mR2AccountRegisterLayout == null) {
            mR2AccountRegisterLayout = new MrAccountRegisterLayout(this, mAct);
        }
        mR2AccountRegisterLayout.init();
    }

    public void displayR2PhoneRegister() {
        if (mR2PhoneRegisterLayout == null) {
            mR2PhoneRegisterLayout = new MrPhoneRegisterLayout(this, mAct);
        }
        mR2PhoneRegisterLayout.init();
    }

    public void displayR2FindPwd() {
        if (mR2FindPwdLayout == null) {
            mR2FindPwdLayout = new MrFindPwdLayout(this, mAct);
        }
        mR2FindPwdLayout.init();
    }

    /**
     * The flag must be set before init() and startUp(), since both run on the reused layout and
     * would otherwise use the previous flag.
     */
    public void displayR2Terms(String flag){
        if (mR2TermsLayout == null) {
            mR2TermsLayout = new MrTermsLayout(this, mAct);
        }
        mR2TermsLayout.setFlag(flag);
        mR2TermsLayout.init();
        mR2TermsLayout.startUp();
    }

    /**
     * The username is set before init() so the rebuilt login screen can show it prefilled, e.g.
     * after registering.
     */
    public void displayR2Login(String name) {
        if (mR2LoginLayout == null) {
            mR2LoginLayout = new MrLoginLayout(this, mAct);
        }
        mR2LoginLayout.setPopulatedUsername(name);
        mR2LoginLayout.init();
    }

    public void callbackOnCancel() {
        if (mCallback != null) {
            mCallback.onFail(MrConstants.CANCEL_ERROR);
        }
        dismiss();
    }

    public void callbackOnSuccess(ResponseLoginData data) {
        if (mCallback != null) {
            mCallback.onSuccess(data);
        }
        dismiss();
    }


}
