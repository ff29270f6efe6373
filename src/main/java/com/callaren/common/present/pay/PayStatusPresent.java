/*
 * Receives a pay-status reply from the server and passes its status, with the activity, pay entity
 * and callback given at construction, to CommonMrSdk.payByStatus, which decides how payment
 * continues.
 */
package com.callaren.common.present.pay;

import android.app.Activity;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.response.PayStatusResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.view.MrBaseView;

public class PayStatusPresent implements MrBasePresent {

    private Activity activity;
    private MrCallback<Void> callback;
    private MrPayEntity payEntity;

    public PayStatusPresent(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        this.activity = activity;
        this.payEntity = payEntity;
        this.callback = callback;
    }

    @Override
    public void attachView(MrBaseView view) {

    }

    @Override
    public void detachView(MrBaseView view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int requestCode) {

    }

    @Override
    public void onModelSuccess(ResponseData data) {
        // The cast assumes the model delivers a PayStatusResponse; only its status value is used.
        PayStatusResponse statusResponse = (PayStatusResponse) data;
        CommonMrSdk.getInstance().payByStatus(activity, payEntity, callback, statusResponse.getStatus());
    }

    /**
     * A failed status request is not forwarded, and callback is not called from here.
     */
    @Override
    public void onModelFail(MrError error) {

    }

}
