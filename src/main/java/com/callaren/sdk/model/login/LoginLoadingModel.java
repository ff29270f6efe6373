/*
 * Login variant that shows a loading dialog while the request runs and reports to an MrCallback
 * instead of a presenter. It reuses LoginModel's parsing and storage of user type and token.
 * Because it passes a null presenter, both onOp methods are overridden so the base presenter calls
 * are never reached.
 */
package com.callaren.sdk.model.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.widget.MrLoadingView;

public class LoginLoadingModel extends LoginModel {

    private MrCallback<ResponseLoginData> callback;
    private MrLoadingView loadingView;

    public LoginLoadingModel(Activity activity, RequestData requestData, MrCallback<ResponseLoginData> callback) {
        // The application context goes to LoginModel for preference writes and the style lookup
        // below. The Activity is given only to the dialog.
        super(activity.getApplicationContext(), null, requestData);

        this.callback = callback;
        int styleId = ResourceUtil.getStyleIdentifier(context, "loadingDialogStyle");

        loadingView = new MrLoadingView(activity, styleId);
        loadingView.setCancelable(false);
        // On dialog cancellation, the request is cancelled first, so handleResponse does not
        // follow. The caller then gets CANCEL_ERROR instead of a login result.
        loadingView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelTask();

                if (LoginLoadingModel.this.callback != null) {
                    LoginLoadingModel.this.callback.onFail(MrConstants.CANCEL_ERROR);
                }
            }
        });
    }

    @Override
    public void executeTask() {
        // The dialog is shown before execute and is dismissed in onOpFail or onOpSuccess,
        // whichever handleResponse reaches.
        loadingView.show();
        execute(mRequestData);
    }

    @Override
    public void onOpFail(MrError mrError) {
        loadingView.dismiss();

        // A null callback is allowed: the dialog is still dismissed and the result is dropped.
        if (callback != null) {
            callback.onFail(mrError);
        }
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        loadingView.dismiss();

        if (callback != null) {
            // The cast holds because LoginModel.handleResponse only ever passes a
            // ResponseLoginData to onOpSuccess.
            callback.onSuccess((ResponseLoginData) responseData);
        }
    }
}
