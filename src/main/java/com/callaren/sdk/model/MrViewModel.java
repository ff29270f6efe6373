/*
 * Base for one-shot network requests: executeTask starts an AsyncTask that sends mRequestData
 * through HttpRequestSender on a worker thread. The raw reply string then reaches the subclass's
 * handleResponse on the main thread.
 */
package com.callaren.sdk.model;

import android.os.AsyncTask;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.HttpRequestSender;

public abstract class MrViewModel extends AsyncTask<RequestData, Void, String> implements MrBaseModel {

    protected MrBasePresent mR2Present;

    protected RequestData mRequestData;

    public MrViewModel(MrBasePresent present, RequestData requestData) {
        mR2Present = present;
        mRequestData = requestData;
    }

    /**
     * Called from onPostExecute on the main thread with whatever HttpRequestSender returned, which
     * may be null or empty.
     */
    protected abstract void handleResponse(String response);


    @Override
    public void executeTask() {
        // An AsyncTask instance can be executed only once, so each request needs a new model
        // object.
        execute(mRequestData);
    }

    @Override
    public boolean cancelTask() {
        // Passing true also interrupts the worker thread. A cancelled task gets onCancelled
        // instead of onPostExecute, so handleResponse never runs for it.
        return cancel(true);
    }

    @Override
    protected String doInBackground(RequestData... params) {
        // Only the first parameter is sent; executeTask always passes exactly one.
        return HttpRequestSender.request(params[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        handleResponse(response);
    }
}
