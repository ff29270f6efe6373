/*
 * Requests a URL for opening the VIP service and hands the result to the presenter. The reply is
 * parsed into a ResponseUrlData, and its code and signature pick onOpSuccess or onOpFail. Both
 * forward to mR2Present, and the request runs once per instance through MrViewModel.
 */
package com.callaren.sdk.model.qqvip;

import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseUrlData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class VipOpenTask extends MrViewModel {
    public VipOpenTask(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(String response) {
        // Null and empty replies are reported as NULL_ERROR before any parsing.
        if (TextUtils.isEmpty(response)) {
            onOpFail(MrConstants.NULL_ERROR);
            return;
        }

        ResponseUrlData data = new ResponseUrlData(response);

        int code = data.getCode();
        if (code == MrConstants.RESPONSE_SUCCESS) {
            // Only a signed reply with the success code reaches onOpSuccess; a bad signature
            // becomes ILLEGAL_ERROR.
            if (data.validateSign()) {
                MrLogger.d("request qq vip successfully");
                onOpSuccess(data);
            } else {
                onOpFail(MrConstants.ILLEGAL_ERROR);
            }
        } else {
            // For other codes, the server's code and message are copied into the MrError passed to
            // the presenter.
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
