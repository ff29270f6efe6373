/*
 * Requests the terms announcement and reports it to the presenter. The reply is parsed as a
 * ResponseAnnouncement. Only a success code with a valid signature reaches onOpSuccess; empty
 * replies, bad signatures and other codes go to onOpFail, and both forward to mR2Present.
 */
package com.callaren.sdk.model.login;

import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseAnnouncement;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class TermsModel extends MrViewModel {
    public TermsModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(String response) {
        // Both null and "" are treated as empty and reported as NULL_ERROR before parsing.
        if (TextUtils.isEmpty(response)) {
            onOpFail(MrConstants.NULL_ERROR);
            return;
        }

        ResponseAnnouncement data = new ResponseAnnouncement(response);

        int code = data.getCode();

        if (code == MrConstants.RESPONSE_SUCCESS) {
            // validateSign guards the success path: a success code with a bad signature is
            // reported as ILLEGAL_ERROR, not as data.
            if (data.validateSign()) {
                MrLogger.d("require terms url successfully");
                // Title and url are logged only for debugging; the whole ResponseAnnouncement is
                // what the presenter receives.
                MrLogger.d("title : " + data.getTitle());
                MrLogger.d("url : " + data.getUrl());
                onOpSuccess(data);
            } else {
                onOpFail(MrConstants.ILLEGAL_ERROR);
            }
        } else {
            // A non-success reply becomes an MrError carrying the server's own code and message.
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
