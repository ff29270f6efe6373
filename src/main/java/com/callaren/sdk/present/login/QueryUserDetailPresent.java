/*
 * Fetches detail info for a user id through a UserDetailModel and passes the result to an attached
 * view under QUERY_TASK_TYPE. queryUserDetail builds the request and starts the model; the model's
 * callbacks dismiss the view's loading state and report success or error. With no view attached,
 * the result is dropped after logging.
 */
package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestDetailInfoData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.userinfo.UserDetailModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.MrBaseView;

public class QueryUserDetailPresent implements MrBasePresent {
    /**
     * The task code sent to the view with every result of this presenter; 100 differs from the
     * code 1 used by LoadingPresent subclasses.
     */
    public static final int QUERY_TASK_TYPE = 100;

    private Context context;
    private MrBaseView view;
    private MrBaseModel model;
    /**
     * Stays 0 until queryUserDetail sets it, so it always equals QUERY_TASK_TYPE by the time a
     * model calls back.
     */
    private int taskType;

    public QueryUserDetailPresent(Context context) {
        this.context = context;
    }

    /**
     * A new model is created on each call, replacing any earlier one held in model.
     */
    public void queryUserDetail(String uid) {
        taskType = QUERY_TASK_TYPE;
        RequestDetailInfoData data = new RequestDetailInfoData(context, uid);
        model = new UserDetailModel(context, this, data);
        model.executeTask();
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    @Override
    public void cancelTask(int taskCode) {
        if (isViewAttached()) {

        }
    }


    @Override
    public void detachView(MrBaseView view) {
        this.view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onModelFail(MrError error) {
        MrLogger.d("QueryUserDetailInfo Model on fail");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentError(taskType, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        MrLogger.d("Query Model on success");
        if (isViewAttached()) {
            view.dismissLoading();
            view.onPresentSuccess(taskType, responseData);
        }
    }

}
