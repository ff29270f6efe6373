/*
 * Runs a UserInfoModel for the type and username given at construction, with LoadingPresent
 * showing progress and passing the result to the view under code 1.
 */
package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestUidData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.model.login.UserInfoModel;

public class UsernameLoginPresent extends LoadingPresent {
    /**
     * Both values are fixed per instance and reused by every execute, so querying another user
     * needs a new presenter.
     */
    private String type;
    private String username;

    public UsernameLoginPresent(Context context, String type, String username) {
        super(context);
        this.type = type;
        this.username = username;
    }

    @Override
    protected MrViewModel createModel() {
        return new UserInfoModel(this, new RequestUidData(context, type, username));
    }
}
