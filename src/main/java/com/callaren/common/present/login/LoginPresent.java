/*
 * A login presenter that ignores view handling and turns the model's reply into a call on the
 * callback it was built with. On success it first saves the returned username to local storage.
 */
package com.callaren.common.present.login;

import android.content.Context;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.LocalAccounts;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.view.MrBaseView;

public class LoginPresent implements MrBasePresent {

    private MrCallback<ResponseLoginData> callback;
    private Context context;

    public LoginPresent(Context context, MrCallback<ResponseLoginData> callback) {
        this.callback = callback;
        this.context = context;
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
        // The cast assumes the model always delivers a ResponseLoginData; any other type throws
        // ClassCastException.
        ResponseLoginData loginData = (ResponseLoginData) data;
        String username = loginData.getUsername();
        // The username is stored as both username and password, and as an account whose two parts
        // are equal. An empty username skips storage, a null one passes the check, and the
        // callback is notified either way.
        if (!"".equals(username)) {
            SharedPreferenceUtil.putUsername(context, username);
            SharedPreferenceUtil.putPassword(context, username);
            SharedPreferenceUtil.putAccounts(context, new LocalAccounts.Account(username, username));
        }
        callback.onSuccess(loginData);
    }

    @Override
    public void onModelFail(MrError error) {
        // Model failures go to the callback unchanged.
        callback.onFail(error);
    }

}
