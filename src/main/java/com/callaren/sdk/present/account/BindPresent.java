/*
 * Binds a phone number to the account in two steps. requestBindCode asks a VerifyCodeModel to send
 * a code, then bindAccount submits phone, code and a new password through a BindAccountModel. Both
 * steps share the view and the taskType field, which names the step in progress
 * (MrBindLayout.REQUIRE_CODE or BIND) and is the code passed back to the view on success or
 * failure. After a successful bind, the returned username and the kept password are saved through
 * SharedPreferenceUtil.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestBindData;
import com.callaren.sdk.entity.request.RequestCodeData;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.BindAccountModel;
import com.callaren.sdk.model.login.VerifyCodeModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.LocalAccounts;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.view.login.MrBindLayout;

public class BindPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel codeModel;
    private MrBaseModel bindModel;
    private Context context;
    /**
     * Set by whichever step was started last, and used as the task code for that step's results.
     */
    private int taskType;
    /**
     * Kept from bindAccount so onModelSuccess can store it; the code step leaves it untouched.
     */
    private String password;

    public BindPresent(Context context) {
        this.context = context;
    }

    public void requestBindCode(String phone) {
        taskType = MrBindLayout.REQUIRE_CODE;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestCodeData data = new RequestCodeData(context, phone, RequestCodeData.Type.BIND);
        codeModel = new VerifyCodeModel(this, data);
        codeModel.executeTask();
    }

    public void bindAccount(String phone, String code, String password) {
        taskType = MrBindLayout.BIND;
        this.password = password;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestBindData data = new RequestBindData(context);
        data.setPhoneCredentials(phone, code, password);
        bindModel = new BindAccountModel(this, data);
        bindModel.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * Routes cancellation to the model for the given step. A null model (step never started) or an
     * unknown code leaves abort false, and then the view hears nothing.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        switch (taskCode) {
            case MrBindLayout.REQUIRE_CODE:
                if (codeModel != null) {
                    MrLogger.d("user cancel the require code" + " task");
                    abort = codeModel.cancelTask();
                }
                break;
            case MrBindLayout.BIND:
                if (bindModel != null) {
                    MrLogger.d("user cancel the bind task");
                    abort = bindModel.cancelTask();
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
        MrLogger.d("BIND MODEL on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(taskType, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData baseResponse) {
        MrLogger.d("BIND MODEL on success");
        // The view is notified before the preferences below are written, so code in
        // onPresentSuccess that reads the stored username gets the value from before this bind.
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(taskType, baseResponse);
        }
        // Only the bind step stores data; a successful code request just informs the view. The
        // cast expects the bind model to deliver ResponseBindData.
        if (taskType == MrBindLayout.BIND) {
            ResponseBindData data = (ResponseBindData) baseResponse;
            SharedPreferenceUtil.putUsername(context, data.getUsername());
            SharedPreferenceUtil.putPassword(context, password);
            SharedPreferenceUtil.putAccounts(context, new LocalAccounts.Account(data.getUsername(), password));
        }
    }
}
