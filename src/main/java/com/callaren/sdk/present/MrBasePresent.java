/*
 * Presenter contract between a view and its models. It attaches and detaches views and cancels a
 * task by its code. It takes model results through onModelSuccess and onModelFail.
 */
package com.callaren.sdk.present;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.view.MrBaseView;

/**
 * Presenter基类：连接视图与模型，模型结果经由此处回到视图
 */
public interface MrBasePresent {

    void attachView(MrBaseView view);

    void detachView(MrBaseView view);

    boolean isViewAttached();

    void cancelTask(int taskCode);

    void onModelSuccess(ResponseData data);

    void onModelFail(MrError error);
}
