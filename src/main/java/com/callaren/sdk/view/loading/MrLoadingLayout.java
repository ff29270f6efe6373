/*
 * Shows a loading dialog while a LoadingPresent runs and forwards the presenter's outcome to a
 * caller-supplied MrCallback. startUp wires up the callback and the presenter, attaches this view
 * and starts execution. The presenter then drives showLoading, dismissLoading and the success or
 * error callbacks. Cancelling the dialog asks the presenter to cancel its task.
 */
package com.callaren.sdk.view.loading;

import android.app.Activity;
import android.content.DialogInterface;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.login.LoadingPresent;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.widget.MrLoadingView;

public class MrLoadingLayout<T extends ResponseData> implements MrBaseView{

    private MrCallback<T> mCallback;
    private LoadingPresent mMrLoadingPresent;
    private MrLoadingView mMrLoadingView;
    
    public MrLoadingLayout(Activity activity) {
        int styleId = ResourceUtil.getStyleIdentifier(activity, "loadingDialogStyle");
        mMrLoadingView = new MrLoadingView(activity, styleId);
        // This only acts once startUp has set the presenter; a cancel that happens before then is
        // ignored.
        mMrLoadingView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMrLoadingPresent != null) mMrLoadingPresent.cancelTask(1);
            }
        });
    }

    @Override
    public void dismissLoading() {
        if (mMrLoadingView != null) mMrLoadingView.dismiss();
    }

    @Override
    public void onPresentError(int requestCode, MrError error) {
        if (mCallback != null) mCallback.onFail(error);
    }

    @Override
    public void onPresentSuccess(int requestCode, ResponseData data) {
        // The raw cast lets a plain ResponseData be handed to a callback typed for T without a
        // compile-time check.
        if (mCallback != null) ((MrCallback) mCallback).onSuccess(data);
    }

    @Override
    public void showLoading() {
        if (mMrLoadingView != null) mMrLoadingView.show();
    }
    
    public void startUp(LoadingPresent present, MrCallback<T> callback) {
        // The callback and presenter are stored before execute, so results delivered during or
        // after execution can reach them.
        this.mCallback = callback;
        this.mMrLoadingPresent = present;
        this.mMrLoadingPresent.attachView(this);
        this.mMrLoadingPresent.execute();
    }
}
