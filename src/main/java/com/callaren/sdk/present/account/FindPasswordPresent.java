/*
 * Resets a forgotten password in two steps. requestPasswordCode has a VerifyCodeModel send a code
 * to the phone, and resetPassword sends phone, code and new password through a FindPwdModel. The
 * shared taskType field (MrFindPwdLayout.REQUIRE_CODE or FIND_PWD) marks the step in flight and is
 * handed to the view with each result. When the reset succeeds, the phone number is saved as the
 * username together with the new password, and the pair is added to the stored accounts before the
 * view is told.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestCodeData;
import com.callaren.sdk.entity.request.RequestFindPasswordData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.FindPwdModel;
import com.callaren.sdk.model.login.VerifyCodeModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.LocalAccounts;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.view.login.MrFindPwdLayout;

public class FindPasswordPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel codeModel;
    private MrBaseModel resetModel;
    private Context context;
    /**
     * Step most recently started; the callbacks report under this code.
     */
    private int taskType;
    private String password;
    /**
     * Set to the phone number in resetPassword, so the phone is what gets stored as the login
     * name.
     */
    private String username;

    public FindPasswordPresent(Context context) {
        this.context = context;
    }

    public void requestPasswordCode(String phone) {
        taskType = MrFindPwdLayout.REQUIRE_CODE;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestCodeData data = new RequestCodeData(context, phone, RequestCodeData.Type.PWD);
        codeModel = new VerifyCodeModel(this, data);
        codeModel.executeTask();
    }

    public void resetPassword(String phone, String code, String password) {
        taskType = MrFindPwdLayout.FIND_PWD;
        this.username = phone;
        this.password = password;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestFindPasswordData data = new RequestFindPasswordData(context, phone, password, code);
        resetModel = new FindPwdModel(this, data);
        resetModel.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * Cancels the model for the named step. An error reaches the view only when that model exists
     * and confirms the abort.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        switch (taskCode) {
            case MrFindPwdLayout.REQUIRE_CODE:
                if (codeModel != null) {
                    MrLogger.d("user cancel the require code" + " task");
                    abort = codeModel.cancelTask();
                }
                break;
            case MrFindPwdLayout.FIND_PWD:
                if (resetModel != null) {
                    MrLogger.d("user cancel the find pwd task");
                    abort = resetModel.cancelTask();
                }
                break;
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
        MrLogger.d("Find PWD MODEL on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(taskType, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData baseResponse) {
        MrLogger.d("Find PWD MODEL on success");
        // A successful code request stores nothing; only a completed reset writes the new
        // credentials.
        if (taskType == MrFindPwdLayout.FIND_PWD) {
            SharedPreferenceUtil.putPassword(context, password);
            SharedPreferenceUtil.putUsername(context, username);
            SharedPreferenceUtil.putAccounts(context, new LocalAccounts.Account(username, password));
        }
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(taskType, baseResponse);
        }
    }
}
