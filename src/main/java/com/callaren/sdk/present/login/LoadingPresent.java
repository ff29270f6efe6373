/*
 * Base for presenters that run one model and report it to a view under task code 1. execute shows
 * loading, asks the subclass for a model through createModel and starts it. The model later calls
 * onModelSuccess or onModelFail, which dismiss loading and pass the result on. Subclasses only
 * decide which model and request to build, and each execute replaces the previous model.
 */
package com.callaren.sdk.present.login;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.MrBaseView;

public abstract class LoadingPresent implements MrBasePresent{
    protected Context context;
    private MrBaseView view;
    private MrViewModel model;

    public LoadingPresent(Context context){
        this.context = context;
    }

    /**
     * Called once per execute and may use the protected context, which the constructor sets before
     * any call.
     */
    protected abstract MrViewModel createModel();

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    public void execute(){
        if(isViewAttached()){
            view.showLoading();
        }
        model = createModel();
        model.executeTask();
    }

    /**
     * The caller's taskCode is ignored. A confirmed abort is reported as MrConstants.CANCEL_ERROR
     * with code 1, and a null model or a failed abort reports nothing.
     */
    @Override
    public void cancelTask(int taskCode) {
        if(model != null){
            if(model.cancelTask()){
                if(isViewAttached()){
                    view.onPresentError(1, MrConstants.CANCEL_ERROR);
                }
            }
        }
    }

    @Override
    public void detachView(MrBaseView view) {
        this.view = null;
    }

    @Override
    public boolean isViewAttached() {
        return null != view;
    }

    @Override
    public void onModelFail(MrError error) {
        MrLogger.d("MrLoadingPresent onModelFail");
        if(isViewAttached()){
            view.dismissLoading();
            view.onPresentError(1, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        MrLogger.d("MrLoadingPresent onModelSuccess");
        if(isViewAttached()){
            view.dismissLoading();
            view.onPresentSuccess(1, responseData);
        }
    }
}
