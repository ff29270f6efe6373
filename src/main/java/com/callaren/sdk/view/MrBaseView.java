/*
 * View contract: show and hide loading, and take a presenter's success data or error, each tagged
 * with the code of the task that produced it.
 */
package com.callaren.sdk.view;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * View基类：加载框与Presenter结果的显示
 */
public interface MrBaseView {

    void showLoading();

    void dismissLoading();

    void onPresentSuccess(int taskCode, ResponseData data);

    void onPresentError(int taskCode, MrError error);
}
