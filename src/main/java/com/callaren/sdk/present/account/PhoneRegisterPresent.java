/*
 * Registers an account by phone. requestRegisterCode gets a verification code through a
 * VerifyCodeModel, and registerByPhone submits phone, code and password in a RequestRegister
 * handled by a LoginModel. taskType records the current step (MrPhoneRegisterLayout.REQUIRE_CODE
 * or REGISTER) and is the code the view receives with each result or cancellation. A successful
 * registration stores only the phone number as the username; this class does not keep the
 * password.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestCodeData;
import com.callaren.sdk.entity.request.RequestRegister;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.LoginModel;
import com.callaren.sdk.model.login.VerifyCodeModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.view.login.MrPhoneRegisterLayout;

public class PhoneRegisterPresent implements MrBasePresent {
    private MrBaseView view;
    private MrBaseModel codeModel;
    private MrBaseModel registerModel;
    private Context context;
    private int taskType;
    /**
     * Kept from registerByPhone so onModelSuccess can save it as the username.
     */
    private String phone;

    public PhoneRegisterPresent(Context context) {
        this.context = context;
    }

    public void requestRegisterCode(String phone) {
        taskType = MrPhoneRegisterLayout.REQUIRE_CODE;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestCodeData data = new RequestCodeData(context, phone, RequestCodeData.Type.REGISTER);
        codeModel = new VerifyCodeModel(this, data);
        codeModel.executeTask();
    }

    public void registerByPhone(String phone, String code, String password) {
        taskType = MrPhoneRegisterLayout.REGISTER;
        this.phone = phone;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestRegister data = new RequestRegister(context, phone, code, "phone", password);
        registerModel = new LoginModel(context, this, data);
        registerModel.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    /**
     * Cancels the model for the given step. A missing model, an unknown code or a model that
     * reports no abort sends nothing to the view.
     */
    @Override
    public void cancelTask(int taskCode) {
        boolean abort = false;
        switch (taskCode) {
            case MrPhoneRegisterLayout.REQUIRE_CODE:
                if (codeModel != null) {
                    MrLogger.d("user cancel the require code" + " task");
                    abort = codeModel.cancelTask();
                }
                break;
            case MrPhoneRegisterLayout.REGISTER:
                if (registerModel != null) {
                    MrLogger.d("user cancel the phone register task");
                    abort = registerModel.cancelTask();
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
        MrLogger.d("FPhone Register MODEL on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(taskType, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData baseResponse) {
        MrLogger.d("Phone Register MODEL on success");
        // After a code request, success only reaches the view; after registration, the phone is
        // also saved as the username.
        if (taskType == MrPhoneRegisterLayout.REGISTER) {
            SharedPreferenceUtil.putUsername(context, phone);
        }

        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(taskType, baseResponse);
        }
    }
}
