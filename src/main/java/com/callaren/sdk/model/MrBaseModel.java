/*
 * Contract for a model: executeTask starts one network task, cancelTask stops it, and the outcome
 * goes out through onOpSuccess or onOpFail.
 */
package com.callaren.sdk.model;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * Model基类：执行一次网络任务并把结果交给Presenter
 */
public interface MrBaseModel {

    void executeTask();

    boolean cancelTask();

    void onOpFail(MrError error);

    void onOpSuccess(ResponseData data);
}
