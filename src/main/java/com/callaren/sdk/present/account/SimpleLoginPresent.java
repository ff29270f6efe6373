/*
 * Logs in with a username and password through a single LoginModel, with no guest path and no
 * password saving. loginWithAccount shows loading, starts the model and keeps the username, which
 * onModelSuccess writes through SharedPreferenceUtil before telling the view. Failures and
 * successes are reported with task code 1, while cancellation reports MrConstants.CANCEL_ERROR
 * under the caller's code only when the model confirms it aborted.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestR2LoginData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.LoginModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;

public class SimpleLoginPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel model;
    private Context context;
    /**
     * Kept between loginWithAccount and onModelSuccess; the typed name is stored, not one from the
     * response.
     */
    private String username;

    public SimpleLoginPresent(Context context) {
        this.context = context;
    }

    public void loginWithAccount(String username, String password) {
        this.username = username;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestR2LoginData data = new RequestR2LoginData(context, username, password);
        model = new LoginModel(context, this, data);
        model.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * taskCode only labels the error; the single current model is cancelled whatever code is
     * given.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        if (model != null) {
            abort = model.cancelTask();
        }
        if (isViewAttached() && abort) {
            view.onPresentError(taskCode, MrConstants.CANCEL_ERROR);
        }
    }

    @Override
    public void detachView(MrBaseView view) {
        this.view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onModelFail(MrError error) {
        MrLogger.d("Login Model on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(1, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData baseResponse) {
        MrLogger.d("Login Model on success");
        // The username is saved before the view is notified, so the view can read it in
        // onPresentSuccess.
        SharedPreferenceUtil.putUsername(context, username);

        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(1, baseResponse);
        }


    }

}
