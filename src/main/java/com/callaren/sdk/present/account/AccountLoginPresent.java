/*
 * Drives guest login and username/password login for an attached view. Each login method records
 * which kind of task is running, shows the view's loading state, builds a request and hands it to
 * a new LoginModel, which later calls back onModelSuccess or onModelFail on this object. The
 * shared taskType field tells those callbacks which task finished: it is passed to the view as the
 * task code and it decides which values are written through SharedPreferenceUtil. With no view
 * attached, the model still runs and preferences are still saved, but nothing is shown.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestGuestLoginData;
import com.callaren.sdk.entity.request.RequestR2LoginData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.LoginModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.LocalAccounts;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.view.login.MrLoginLayout;

/**
 * 账号管理
 */
public class AccountLoginPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel guestModel;
    private MrBaseModel usernameModel;
    private Context context;
    /**
     * Holds the last started task, MrLoginLayout.GUEST_LOGIN or USERNAME_LOGIN. A later call
     * overwrites it, so callbacks arriving afterwards are reported under the newer code.
     */
    private int taskType;
    private String username;
    /**
     * Held until onModelSuccess, which stores it next to the username returned in the response.
     */
    private String password;

    public AccountLoginPresent(Context context) {
        this.context = context;
    }

    public void loginAsGuest() {
        taskType = MrLoginLayout.GUEST_LOGIN;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestGuestLoginData data = new RequestGuestLoginData(context);
        // A new model is built on each call, so cancelTask can only reach the most recent guest
        // attempt.
        guestModel = new LoginModel(context, this, data);
        guestModel.executeTask();
    }

    public void loginWithUsername(String username, String password) {
        taskType = MrLoginLayout.USERNAME_LOGIN;
        this.username = username;
        this.password = password;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestR2LoginData data = new RequestR2LoginData(context, username, password);
        usernameModel = new LoginModel(context, this, data);
        usernameModel.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * Cancels the model that matches taskCode. The view gets MrConstants.CANCEL_ERROR only when
     * that model reports a real abort, so an unknown code or a task that never started produces no
     * callback.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        switch (taskCode) {
            case MrLoginLayout.USERNAME_LOGIN:
                MrLogger.d("user cancel the username login task");
                if (usernameModel != null) {
                    abort = usernameModel.cancelTask();
                }
                break;
            case MrLoginLayout.GUEST_LOGIN:
                MrLogger.d("user cancel the guest login task");
                if (guestModel != null) {
                    abort = guestModel.cancelTask();
                }
                break;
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
            view.onPresentError(taskType, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        MrLogger.d("Login Model on success");
        // The cast throws ClassCastException if the model delivers any ResponseData other than
        // ResponseLoginData.
        ResponseLoginData data = (ResponseLoginData) responseData;
        String uid = data.getUid();

        // Username login also saves the typed password and adds the username/password pair to the
        // stored account list. Guest login keeps only the returned username and uid.
        if (taskType == MrLoginLayout.USERNAME_LOGIN) {
            SharedPreferenceUtil.putUsername(context, data.getUsername());
            SharedPreferenceUtil.putPassword(context, password);
            SharedPreferenceUtil.putUserId(context, uid);
            SharedPreferenceUtil.putAccounts(context, new LocalAccounts.Account(data.getUsername(), password));
        } else if (taskType == MrLoginLayout.GUEST_LOGIN) {
            SharedPreferenceUtil.putUsername(context, data.getUsername());
            SharedPreferenceUtil.putUserId(context, uid);
        }

        // Preferences are written before the view is notified, so a screen reacting to success can
        // already read the new account.
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(taskType, responseData);
        }

    }

}
