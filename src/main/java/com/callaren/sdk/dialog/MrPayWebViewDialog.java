package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.pay.MrPayWebViewLayout;

/**
 * Payment dialog using a light, non-translucent theme. Unlike the other dialogs, it builds its
 * MrPayWebViewLayout only when its window is attached, not in the constructor. The layout reads
 * the order through getMrPayEntity and ends the flow through callbackOnError or callbackOnSuccess.
 * Each of those notifies the optional callback, then closes the layout and the dialog. Back is not
 * overridden, so the platform's default Back handling applies.
 */
public class MrPayWebViewDialog extends Dialog {

    private Activity mAct;
    private MrCallback<Void> mMrCallback;
    private MrPayEntity mMrPayEntity;
    private MrPayWebViewLayout mrPayWebViewLayout;

    public MrPayWebViewDialog(Activity act, MrPayEntity mrPayEntity, MrCallback<Void> callback) {
        super(act, android.R.style.Theme_Light_NoTitleBar);
        this.mMrPayEntity = mrPayEntity;
        this.mAct = act;
        this.mMrCallback = callback;
    }

    private void init() {

        displayPayWebViewLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MrLogger.d("MrPayDialog onCreate()");
        super.onCreate(savedInstanceState);
    }

    /**
     * Building the layout here delays it until the dialog is shown. If the window is attached
     * again, the same layout is reused and init() runs again.
     */
    @Override
    public void onAttachedToWindow() {
        MrLogger.d("MrPayDialog onAttachedToWindow()");
        super.onAttachedToWindow();
        init();
    }

    public MrPayEntity getMrPayEntity() {
        return mMrPayEntity;
    }

    public void callbackOnError(MrError error) {
        if (mMrCallback != null) {
            mMrCallback.onFail(error);
        }
        mrPayWebViewLayout.dismiss();
        dismiss();
    }

    /**
     * The callback type is Void, so success carries no data and null is passed.
     */
    public void callbackOnSuccess() {
        if (mMrCallback != null) {
            mMrCallback.onSuccess(null);
        }
        mrPayWebViewLayout.dismiss();
        dismiss();
    }

    public void displayPayWebViewLayout() {
        if (null == mrPayWebViewLayout) {
            mrPayWebViewLayout = new MrPayWebViewLayout(this, mAct);
        }
        mrPayWebViewLayout.init();
    }
}
