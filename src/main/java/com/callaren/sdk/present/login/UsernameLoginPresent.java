package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestUidData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.model.login.UserInfoModel;

public class UsernameLoginPresent extends LoadingPresent {
    private String username;
    private String password;

    public UsernameLoginPresent(Context context, String username, String password) {
        super(context);
        this.username = username;
        this.password = password;
    }

    @Override
    protected MrViewModel createModel() {
        return new UserInfoModel(this, new RequestUidData(context, username, password));
    }
}
