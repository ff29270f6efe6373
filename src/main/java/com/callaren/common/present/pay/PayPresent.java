/*
 * Receives the server's order reply and passes it to CommonMrSdk.thirdPay, together with the
 * activity, pay entity and callback given at construction. Without that reply the payment never
 * moves on from here.
 */
package com.callaren.common.present.pay;

import android.app.Activity;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.response.OrderResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.view.MrBaseView;

public class PayPresent implements MrBasePresent {

    private Activity activity;
    private MrCallback<Void> callback;
    private MrPayEntity payEntity;

    public PayPresent(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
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
        // The cast assumes the model delivers an OrderResponse; another type throws
        // ClassCastException.
        OrderResponse orderResponse = (OrderResponse) data;
        CommonMrSdk.getInstance().thirdPay(activity, payEntity, callback, orderResponse);
    }

    /**
     * A failed order request is not forwarded, and callback is not called from here.
     */
    @Override
    public void onModelFail(MrError error) {

    }

}
