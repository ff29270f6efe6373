/*
 * Presenter that loads the terms protocol for the login screen. requestTerms starts a TermsModel,
 * which reports back to this object through onModelSuccess or onModelFail. Those callbacks hide
 * the loading indicator and forward the result to the attached view with type 1. Every view call
 * is guarded, so results that arrive after detachView are dropped.
 */
package com.callaren.sdk.present.account;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestProtocolData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.login.TermsModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.MrBaseView;

public class LoginPresent implements MrBasePresent {

    private MrBaseView view;
    private MrBaseModel model;

    private Context context;

    public LoginPresent(Context context) {
        this.context = context;
    }

    public void requestTerms() {
        if (isViewAttached()) {
            view.showLoading();
        }

        // 更新协议
        model = new TermsModel(this, new RequestProtocolData(context));
        model.executeTask();
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    @Override
    public void detachView(MrBaseView view) {
        this.view = null;
    }

    @Override
    public void cancelTask(int type) {
        boolean success = false;
        if (model != null) {
            success = model.cancelTask();
        }
        // An error is reported only when the model confirmed the cancellation and a view is still
        // attached.
        if (isViewAttached() && success) {
            view.onPresentError(type, MrConstants.CANCEL_ERROR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        MrLogger.d("Terms Model on success");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(1, responseData);
        }
    }

    @Override
    public void onModelFail(MrError error) {
        MrLogger.d("Terms Model on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(1, error);
        }
    }
}
