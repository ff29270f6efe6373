/*
 * Answer of an asynchronous task: onSuccess with its result, or onFail with an MrError.
 */
package com.callaren.sdk.callback;

import com.callaren.sdk.entity.MrError;

/**
 * 异步任务结果回调
 */
public interface MrCallback<T> {

    void onSuccess(T data);

    void onFail(MrError error);
}
