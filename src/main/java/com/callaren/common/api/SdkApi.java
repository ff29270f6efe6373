/*
 * Defines the set of operations every SDK backend provides, so CommonMrSdk can forward the same
 * calls to whichever implementation it selects. Results come back through MrCallback, never as
 * return values.
 */
package com.callaren.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;

public interface SdkApi {

    void bindPhone(Activity activity, MrCallback<ResponseBindData> mrCallback);

    void handleIntent(Intent intent);

    /**
     * CommonMrSdk calls this on a third-party backend only after the built-in backend's init has
     * succeeded.
     */
    void init(Activity activity, MrInitEntity mrInitEntity, MrCallback<Void> mrCallback);

    void logOut(Context context, MrCallback<Void> logoutCallback);

    void loginByGuest(Activity activity, MrCallback<ResponseLoginData> mrCallback);

    void loginWithUI(Activity activity, MrCallback<ResponseLoginData> mrCallback);

    /**
     * Unlike the other lifecycle methods it takes no Activity; the facade has already used the
     * activity to choose the backend.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void pay(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback);

    /**
     * The facade calls this only on the built-in backend.
     */
    void registerLogout(Context context, MrCallback<Void> callback);

    void sendRoleCreateData(Activity activity, MrRoleEntity mrRoleEntity);

    void sendRoleLoginData(Activity activity, MrRoleEntity mrRoleEntity);

    void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> mrCallback);
}
