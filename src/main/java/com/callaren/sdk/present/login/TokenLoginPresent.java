/*
 * Logs in with a saved token: each execute reads the current token through MrLoginTokenUtil and
 * wraps it in a RequestTokenLoginData for a LoginModel, leaving loading, cancellation and result
 * handling to LoadingPresent.
 */
package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestTokenLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.model.login.LoginModel;
import com.callaren.sdk.utils.MrLoginTokenUtil;

public class TokenLoginPresent extends LoadingPresent {

    public TokenLoginPresent(Context context){
        super(context);
    }

    @Override
    protected MrViewModel createModel() {
        // The token is read when execute runs, not at construction, so a token saved later is
        // still picked up.
        return new LoginModel(context, this, new RequestTokenLoginData(context, MrLoginTokenUtil.getToken(context)));
    }
}
