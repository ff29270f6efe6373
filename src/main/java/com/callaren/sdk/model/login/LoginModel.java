/*
 * Sends a login request and, on a signed success reply, stores the returned user type and login
 * token before reporting to the presenter. handleResponse parses a ResponseLoginData and checks
 * its code and then its signature. Failures become an MrError passed to onOpFail. Subclasses can
 * override the two onOp methods to change where results go while keeping the parsing and storage.
 */
package com.callaren.sdk.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;

public class LoginModel extends MrViewModel {

    /**
     * Protected so LoginLoadingModel can use it for resource lookup; here it is used for
     * SharedPreferenceUtil and MrLoginTokenUtil.
     */
    protected Context context;

    public LoginModel(Context context, MrBasePresent present, RequestData requestData) {
        super(present, requestData);

        this.context = context;
    }

    @Override
    protected void handleResponse(String response) {
        // A null or empty reply is reported as NULL_ERROR and nothing is stored.
        if (TextUtils.isEmpty(response)) {
            onOpFail(MrConstants.NULL_ERROR);
            return;
        }

        ResponseLoginData data = new ResponseLoginData(response);

        int code = data.getCode();
        if (code == MrConstants.RESPONSE_SUCCESS) {
            // Nothing is persisted unless the code is RESPONSE_SUCCESS and the signature
            // validates. A bad signature stores nothing and reports ILLEGAL_ERROR.
            if (data.validateSign()) {
                MrLogger.d("login successfully");
                String uid = data.getUid();
                String username = data.getUsername();
                String loginToken = data.getLoginToken();
                String userType = data.getUserType();
                MrLogger.d("uid : " + uid);
                MrLogger.d("username : " + username);
                MrLogger.d("usertype : " + userType);

                // The user type is written on every signed success, whatever its value, before the
                // token step.
                SharedPreferenceUtil.putUserType(context, userType);
                // An empty or null token skips saveToken, so this login leaves any earlier stored
                // token in place.
                if (!TextUtils.isEmpty(loginToken)) {
                    MrLoginTokenUtil.saveToken(context, loginToken);
                }
                // Storage happens before this call, so code run by the presenter on success can
                // already read the new user type and token.
                onOpSuccess(data);
            } else {
                onOpFail(MrConstants.ILLEGAL_ERROR);
            }
        } else {
            // The server's code and message are kept, so the presenter can tell login errors apart
            // by code.
            MrError error = new MrError();
            error.setCode(code);
            error.setMsg(data.getMsg());
            onOpFail(error);
        }
    }

    @Override
    public void onOpFail(MrError mrError) {
        mR2Present.onModelFail(mrError);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mR2Present.onModelSuccess(responseData);
    }
}
