/*
 * Registers an account from a username and password through a LoginModel and relays the outcome to
 * an attached view. register shows loading, builds a RequestRegister and starts the model, which
 * then calls onModelSuccess or onModelFail here. On success only the username kept by register is
 * stored; the password goes into the request and is not kept by this class. Failure and success
 * both report task code 1, while cancelTask echoes the code the caller passed in.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestRegister;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.LoginModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;

/**
 * <p>
 * 注册动作Present
 */
public class AccountRegisterPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel model;
    private Context context;
    private String username;

    public AccountRegisterPresent(Context context) {
        this.context = context;
    }

    public void register(String username, String password) {
        this.username = username;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestRegister data = new RequestRegister(context, username, password, "user", "");
        // Each call replaces model, so cancelTask affects only the latest registration.
        model = new LoginModel(context, this, data);
        model.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * Any taskCode cancels the single model. An error carrying RESPONSE_FAIL_CODE.CANCEL is sent
     * only if the model says it aborted.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        if (model != null) {
            abort = model.cancelTask();
        }
        if (isViewAttached() && abort) {
            MrError mrError = new MrError(MrConstants.RESPONSE_FAIL_CODE.CANCEL, "USER CANCEL THE TASK");
            view.onPresentError(taskCode, mrError);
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
        MrLogger.d("Login Model(As an account register model) on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(1, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData baseResponse) {
        MrLogger.d("Login Model(As an account register model) on success");
        // Stores the username given to register, not a value read from the response.
        SharedPreferenceUtil.putUsername(context, username);
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(1, baseResponse);
        }
    }
}
