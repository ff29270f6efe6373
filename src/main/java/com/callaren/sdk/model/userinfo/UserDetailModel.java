/*
 * Queries detailed user info and reports it to the presenter. handleResponse parses a
 * ResponseUserInfo, logs rid, username and phone on a signed success, and passes the data to
 * onOpSuccess. Empty replies, bad signatures and server errors go to onOpFail, and both callbacks
 * forward to mR2Present. The Context is stored at construction, but the methods here never read
 * it.
 */
package com.callaren.sdk.model.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseUserInfo;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class UserDetailModel extends MrViewModel {

    protected Context context;

    public UserDetailModel(Context context, MrBasePresent present, RequestData requestData) {
        super(present, requestData);

        this.context = context;
    }

    @Override
    protected void handleResponse(String response) {
        // Null or "" is treated as empty and reported as NULL_ERROR without parsing.
        if (TextUtils.isEmpty(response)) {
            onOpFail(MrConstants.NULL_ERROR);
            return;
        }

        ResponseUserInfo data = new ResponseUserInfo(response);

        int code = data.getCode();
        if (code == MrConstants.RESPONSE_SUCCESS) {
            // The success path requires both the success code and a valid signature; a success
            // code with a bad signature is reported as ILLEGAL_ERROR.
            if (data.validateSign()) {
                MrLogger.d("query user info successfully");
                // The label says uid but the value logged is getRid().
                MrLogger.d("uid : " + data.getRid());
                MrLogger.d("username : " + data.getUsername());
                MrLogger.d("phone : " + data.getPhone());
                onOpSuccess(data);
            } else {
                onOpFail(MrConstants.ILLEGAL_ERROR);
            }
        } else {
            // Non-success replies keep the server's code and message in the MrError passed to the
            // presenter.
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
