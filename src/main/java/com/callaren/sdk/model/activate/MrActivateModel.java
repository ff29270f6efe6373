/*
 * Sends an activation request on a background thread and stores an activation flag through
 * MrActivateFlagUtil when the server answers with the success code. Unlike the AsyncTask-based
 * models, it reports nothing to a presenter or callback. onOpFail and onOpSuccess are empty, and
 * any other response code leaves state unchanged.
 */
package com.callaren.sdk.model.activate;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseEmptyData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.utils.HttpRequestSender;
import com.callaren.sdk.utils.MrActivateFlagUtil;
import com.callaren.sdk.utils.MrLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MrActivateModel implements MrBaseModel {

    private RequestData requestData;

    private Context context;

    public MrActivateModel(Context context, RequestData requestData) {

        this.requestData = requestData;
        this.context = context;
    }

    /**
     * Reads only the response code from the parsed reply. No signature check or error object is
     * involved in this path.
     */
    private void handleActivateResponse(String response) {
        ResponseEmptyData activateResponse = new ResponseEmptyData(response);

        int code = activateResponse.getCode();

        // Only RESPONSE_SUCCESS leads to saveFlag. Every other code ends here silently.
        if (code == MrConstants.RESPONSE_SUCCESS) {
            MrLogger.d("Activate successfully");

            // Uses the Context given to the constructor. This runs on the executor's thread, not
            // the main thread.
            MrActivateFlagUtil.saveFlag(context);
        }
    }

    @Override
    public void executeTask() {
        // A new single-thread executor per call, shut down once its one task ends;
        // handleActivateResponse therefore runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpRequestSender.request(requestData);
                handleActivateResponse(response);
            }
        });
        executor.shutdown();
    }

    @Override
    public boolean cancelTask() {
        // The executor is local to executeTask, so nothing is kept that could be cancelled; this
        // always reports false.
        return false;
    }

    @Override
    public void onOpFail(MrError mrError) {

    }

    @Override
    public void onOpSuccess(ResponseData responseData) {

    }
}
