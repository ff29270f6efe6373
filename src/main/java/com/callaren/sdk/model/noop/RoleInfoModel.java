/*
 * Sends its request through MrViewModel like the other models, but ignores the reply.
 * handleResponse and both callbacks are empty, so mR2Present is never told the result.
 */
package com.callaren.sdk.model.noop;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

public class RoleInfoModel extends MrViewModel {
    public RoleInfoModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(String response) {

    }

    @Override
    public void onOpFail(MrError mrError) {

    }

    @Override
    public void onOpSuccess(ResponseData responseData) {

    }
}
