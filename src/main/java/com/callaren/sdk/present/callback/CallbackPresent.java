/*
 * Passes the result of a switch-configuration model to an MrCallback instead of a view. On
 * success, the ResponseSwitchConfig is stored in DataCacheHandler and the callback gets
 * onSuccess(null); on failure, the error goes straight to onFail. The view methods are no-ops and
 * isViewAttached always returns false.
 */
package com.callaren.sdk.present.callback;

import android.content.Context;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseSwitchConfig;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.view.MrBaseView;

public class CallbackPresent implements MrBasePresent {
    private MrCallback<Void> callback;
    private Context context;

    public CallbackPresent(Context context, MrCallback<Void> callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void attachView(MrBaseView view) {

    }

    @Override
    public void cancelTask(int taskCode) {

    }

    @Override
    public void detachView(MrBaseView view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void onModelFail(MrError error) {
        callback.onFail(error);
    }

    @Override
    public void onModelSuccess(ResponseData data) {
        // Caching happens first, so code run from onSuccess can already read the new config.
        DataCacheHandler.setSwitchConfig((ResponseSwitchConfig) data);
        callback.onSuccess(null);
    }
}
