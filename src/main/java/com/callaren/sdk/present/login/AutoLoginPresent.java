/*
 * Starts a guest login on execute; LoadingPresent handles loading, cancellation and result relay,
 * and this subclass only supplies a LoginModel built on RequestGuestLoginData.
 */
package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestGuestLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.model.login.LoginModel;

public class AutoLoginPresent extends LoadingPresent {
    public AutoLoginPresent(Context context){
        super(context);
    }

    @Override
    protected MrViewModel createModel() {
        return new LoginModel(context, this, new RequestGuestLoginData(context));
    }
}
