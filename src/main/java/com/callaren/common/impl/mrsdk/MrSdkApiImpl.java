/*
 * Implements SdkApi by passing each account, role and payment call unchanged to one MrSDK instance
 * that is created along with this object. The activity lifecycle, activity-result and intent hooks
 * are empty, so host calls to them have no effect here. Results reach the caller only through the
 * MrCallback objects handed straight to MrSDK.
 */
package com.callaren.common.impl.mrsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.common.api.SdkApi;
import com.callaren.sdk.MrSDK;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;

public class MrSdkApiImpl implements SdkApi {

    /**
     * Package-private and set once in the constructor, so every call on one MrSdkApiImpl reaches
     * the same MrSDK and shares whatever state it keeps.
     */
    MrSDK sdk;

    public MrSdkApiImpl() {
        sdk = new MrSDK();
    }

    /**
     * The callback goes to MrSDK unchanged; whether and when it fires is decided there, not here.
     */
    @Override
    public void init(Activity activity, MrInitEntity initEntity, MrCallback<Void> callback) {
        sdk.init(activity, initEntity, callback);
    }

    @Override
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback) {
        sdk.loginWithUI(activity, callback);
    }

    @Override
    public void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback) {
        sdk.switchUidByPhone(activity, callback);
    }

    @Override
    public void loginByGuest(Activity activity, MrCallback<ResponseLoginData> callback) {
        sdk.loginByGuest(activity, callback);
    }

    @Override
    public void registerLogout(Context context, MrCallback<Void> callback) {
        sdk.registerLogout(context, callback);
    }

    @Override
    public void logOut(Context context, MrCallback<Void> callback) {
        sdk.logOut(context, callback);
    }

    @Override
    public void bindPhone(Activity activity, MrCallback<ResponseBindData> callback) {
        sdk.bindPhone(activity, callback);
    }

    /**
     * The two role-data calls take no callback, so nothing reports whether the data was accepted.
     */
    @Override
    public void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity) {
        sdk.sendRoleCreateData(activity, roleEntity);
    }

    @Override
    public void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity) {
        sdk.sendRoleLoginData(activity, roleEntity);
    }

    @Override
    public void pay(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        sdk.pay(activity, payEntity, callback);
    }

    /**
     * This hook and all the later lifecycle, activity-result and intent hooks are empty; MrSDK
     * gets no lifecycle events through this class.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

}
