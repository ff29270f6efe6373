/*
 * Opens a URL taken from a ResponseUrlData in an app that handles ACTION_VIEW. It has no view of
 * its own: the view methods do nothing, isViewAttached always returns false, and failures are
 * ignored.
 */
package com.callaren.sdk.present.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseUrlData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.view.MrBaseView;

/**
 * 启动系统游览器
 *
 */
public class UrlPresent implements MrBasePresent {
    private Context context;

    public UrlPresent(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MrBaseView view) {

    }

    @Override
    public void cancelTask(int taskCode) {

    }

    @Override
    public void detachView(MrBaseView view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void onModelFail(MrError error) {

    }

    @Override
    public void onModelSuccess(ResponseData data) {
        // The cast requires the model to deliver ResponseUrlData. If no installed app can handle
        // the intent, startActivity throws ActivityNotFoundException.
        String url = ((ResponseUrlData) data).getUrl();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
