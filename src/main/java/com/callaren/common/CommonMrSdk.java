/*
 * Routes a game's SDK calls (init, login, pay, role reports, lifecycle) through one process-wide
 * object, either to the built-in MrSdkApiImpl or to a platform SdkApi picked from app metadata.
 * getSdkApi resolves the backend again on every call and caches one instance per platform key in
 * apiMap. init always starts the built-in SDK first, and its callback sets isInit and then starts
 * a third-party backend if one is selected. Most lifecycle forwards do nothing until that happens.
 * A successful loginWithUI records the uid that pay and role reports stamp onto their entities,
 * and thirdPay stores the order number that thirdPayResultRequest later sends back.
 */
package com.callaren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.common.api.SdkApi;
import com.callaren.common.impl.mrsdk.MrSdkApiImpl;
import com.callaren.common.impl.tencent.TencentSdk;
import com.callaren.common.model.auth.LoginInfo;
import com.callaren.common.present.login.LoginPresent;
import com.callaren.common.present.pay.EmptyPayPresent;
import com.callaren.common.present.pay.PayPresent;
import com.callaren.common.present.pay.PayStatusPresent;
import com.callaren.common.request.AbstractPayRequest;
import com.callaren.common.request.LoginRequest;
import com.callaren.common.request.PayRequest;
import com.callaren.common.request.PayStatusRequest;
import com.callaren.common.response.OrderResponse;
import com.callaren.common.viewmodel.LoginViewModel;
import com.callaren.common.viewmodel.PassthroughViewModel;
import com.callaren.common.viewmodel.PayOrderViewModel;
import com.callaren.common.viewmodel.PayStatusViewModel;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

import java.util.HashMap;
import java.util.Map;

public class CommonMrSdk {

    /**
     * Lazily created in getInstance(); volatile, so the unlocked read of the double check sees
     * only a fully built instance.
     */
    private static volatile CommonMrSdk SINGLETON = null;
    /**
     * Set only in CommonInitCallback.onSuccess and never cleared. Until then handleIntent,
     * onActivityResult and every lifecycle forward except onCreate are dropped, not queued.
     */
    private boolean isInit;
    /**
     * Stays empty until a loginWithUI success. loginByGuest and switchUidByPhone pass their
     * callbacks straight through, so they never update it.
     */
    private String userid = "";
    /**
     * Null until thirdPay runs; after that it holds the most recent third-party order.
     */
    private OrderResponse thirdResponsePayData;
    /**
     * Copied from the order passed to thirdPay and written into the next thirdPayResultRequest. A
     * second thirdPay overwrites it.
     */
    private String cno;
    /**
     * Keyed by platform name: "mrgame" for the built-in SDK and the metadata value (for example
     * "tencent") for a third-party one.
     */
    private Map<String, SdkApi> apiMap = new HashMap<>();

    private CommonMrSdk() {
    }

    /**
     * Returns the instance cached under the key, or creates one through the class's no-argument
     * constructor and caches it. Callers must always pair a key with the same class, because the
     * cast trusts the cached instance.
     */
    private <T extends SdkApi> T getGameSdkApi(String platform, Class<T> apiClass) {
        SdkApi gameSdkApi = apiMap.get(platform);
        if (gameSdkApi == null) {
            try {
                gameSdkApi = apiClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            apiMap.put(platform, gameSdkApi);
        }
        return (T) gameSdkApi;
    }

    /**
     * The lock is taken only while the instance is still null; later calls return it without
     * locking.
     */
    public static CommonMrSdk getInstance() {
        if (SINGLETON == null) {
            synchronized (CommonMrSdk.class) {
                if (SINGLETON == null) {
                    SINGLETON = new CommonMrSdk();
                }
            }
        }
        return SINGLETON;
    }

    private MrSdkApiImpl getMrGameSdkApi() {
        return getGameSdkApi("mrgame", MrSdkApiImpl.class);
    }

    /**
     * The choice is remade on each call. When DataCacheHandler.isLoginOpen() is true the built-in
     * SDK wins whatever the metadata says; otherwise "tencent" selects TencentSdk, and any other
     * value, for example "xyz", falls back to the built-in SDK.
     */
    private SdkApi getSdkApi(Context context) {
        SdkApi sdkApi = null;
        if (DataCacheHandler.isLoginOpen()) {
            sdkApi = getMrGameSdkApi();
        } else {
            String platform = MetadataHelper.getMrPlatform(context);
            switch (platform) {
                case "tencent":
                    sdkApi = getGameSdkApi(platform, TencentSdk.class);
                    break;
                default:
                    break;
            }

            if (sdkApi == null) {
                sdkApi = getMrGameSdkApi();
            }
        }
        return sdkApi;
    }

    /**
     * Compares exact classes, so anything resolved other than MrSdkApiImpl, including a subclass
     * of it, counts as third party.
     */
    private boolean isThirdParty(Activity activity) {
        return !getSdkApi(activity).getClass().equals(MrSdkApiImpl.class);
    }

    /**
     * Builds an order request and a presenter from the same pay entity and runs them in a
     * PayOrderViewModel. The caller's callback goes only to the presenter.
     */
    private void thirdPayRequest(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback) {
        PayPresent payPresent = new PayPresent(activity, mrPayEntity, mrCallback);
        PayRequest payRequest = new PayRequest(activity, mrPayEntity);
        new PayOrderViewModel(payPresent, payRequest).executeTask();
        MrLogger.d("CommonMrSDK thirdPayRequest() is called");
    }

    /**
     * Same pattern as thirdPayRequest, but it runs a pay-status query through PayStatusViewModel.
     */
    private void thirdPayStatus(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback) {
        PayStatusPresent payPresent = new PayStatusPresent(activity, mrPayEntity, mrCallback);
        PayStatusRequest payRequest = new PayStatusRequest(activity, mrPayEntity);
        new PayStatusViewModel(activity, payPresent, payRequest).executeTask();
        MrLogger.d("CommonMrSDK thirdPayStatus() is called");
    }

    public void bindPhone(Activity activity, MrCallback<ResponseBindData> mrCallback) {
        getSdkApi(activity).bindPhone(activity, mrCallback);
        MrLogger.d("CommonMrSDK bindPhone() is called");
    }

    public OrderResponse getThirdResponsePayData() {
        return thirdResponsePayData;
    }

    public void handleIntent(Intent intent, Activity activity) {
        if (isInit) {
            getSdkApi(activity).handleIntent(intent);
            MrLogger.d("CommonMrSDK handleIntent() is called");
        }
    }

    /**
     * The built-in SDK is initialised first regardless of platform; the wrapping callback starts
     * the third-party one only after that succeeds.
     */
    public void init(Activity activity, final MrInitEntity mrInitEntity, final MrCallback<Void> mrCallback) {
        mrInitEntity.setDebug(true);
        getMrGameSdkApi().init(activity, mrInitEntity, new CommonInitCallback(activity, mrInitEntity, mrCallback));
        MrLogger.d("CommonMrSDK init() is called");
    }

    /**
     * The logout request is issued before the floating window is closed. The stored uid is not
     * cleared.
     */
    public void logOut(Context context, MrCallback<Void> mrCallback) {
        getSdkApi(context).logOut(context, mrCallback);
        MrLogger.d("CommonMrSDK logOut() is called");
        if (DataCacheHandler.isFloatOpen()) {
            FloatingWindowManager.finish(context);
        }
    }

    public void loginByGuest(Activity activity, MrCallback<ResponseLoginData> mrCallback) {
        getSdkApi(activity).loginByGuest(activity, mrCallback);
        MrLogger.d("CommonMrSDK loginByGuest() is called");
    }

    /**
     * Wrapped so that a successful login records the uid before the caller hears of it.
     */
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> mrCallback) {
        CommonLoginCallback commonLoginCallback = new CommonLoginCallback(mrCallback, activity);
        getSdkApi(activity).loginWithUI(activity, commonLoginCallback);
        MrLogger.d("CommonMrSDK loginWithUI() is called");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (isInit) {
            getSdkApi(activity).onActivityResult(requestCode, resultCode, data);
            MrLogger.d("CommonMrSDK onActivityResult() is called");
        }
    }

    /**
     * Not gated by isInit, so it reaches the backend even before init has succeeded.
     */
    public void onCreate(Activity activity) {
        getSdkApi(activity).onCreate(activity);
        MrLogger.d("CommonMrSDK onCreate() is called");
    }

    public void onDestroy(Activity activity) {
        if (isInit) {
            getSdkApi(activity).onDestroy(activity);
            MrLogger.d("CommonMrSDK onDestroy() is called");
        }
    }

    public void onPause(Activity activity) {
        if (isInit) {
            getSdkApi(activity).onPause(activity);
            MrLogger.d("CommonMrSDK onPause() is called");
        }
    }

    public void onRestart(Activity activity) {
        if (isInit) {
            getSdkApi(activity).onRestart(activity);
            MrLogger.d("CommonMrSDK onRestart() is called");
        }
    }

    public void onResume(Activity activity) {
        if (isInit) {
            getSdkApi(activity).onResume(activity);
            MrLogger.d("CommonMrSDK onResume() is called");
        }
    }

    public void onStop(Activity activity) {
        if (isInit) {
            getSdkApi(activity).onStop(activity);
            MrLogger.d("CommonMrSDK onStop() is called");
        }
    }

    /**
     * The uid is stamped first and is empty if no loginWithUI has succeeded. On a third-party
     * backend, the platform pay is not called here: a server pay-status query runs instead.
     */
    public void pay(final Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback) {
        mrPayEntity.setUid(userid);
        SdkApi sdkApi = getSdkApi(activity);
        if (isThirdParty(activity)) {
            thirdPayStatus(activity, mrPayEntity, mrCallback);
        } else {
            sdkApi.pay(activity, mrPayEntity, mrCallback);
        }
        MrLogger.d("CommonMrSDK pay() is called");
    }

    public void payByStatus(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback
            , final int status) {
        //状态为1时走自有支付，否则向服务端请求第三方订单
        if (status == 1) {
            getMrGameSdkApi().pay(activity, mrPayEntity, mrCallback);
        } else {
            // Any status other than 1, for example 0 or 2, takes this branch.
            thirdPayRequest(activity, mrPayEntity, mrCallback);
        }
        MrLogger.d("CommonMrSDK payByStatus() is called");
    }

    public void registerLogout(Context application, MrCallback<Void> callback) {
        // Always goes to the built-in SDK, even when a third-party backend is selected.
        getMrGameSdkApi().registerLogout(application, callback);
        MrLogger.d("CommonMrSDK registerLogout() is called");
    }

    public void sendRoleCreateData(Activity activity, MrRoleEntity mrRoleEntity) {
        mrRoleEntity.setUserid(userid);
        // Role reports always go to the built-in SDK, carrying the uid from the last loginWithUI.
        getMrGameSdkApi().sendRoleCreateData(activity, mrRoleEntity);
        MrLogger.d("CommonMrSDK sendRoleCreateData() is called");

    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity mrRoleEntity) {
        mrRoleEntity.setUserid(userid);
        getMrGameSdkApi().sendRoleLoginData(activity, mrRoleEntity);
        MrLogger.d("CommonMrSDK sendRoleLoginData() is called");

    }

    public void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback) {
        getSdkApi(activity).switchUidByPhone(activity, callback);
        MrLogger.d("CommonMrSDK switchUidByPhone() is called");
    }

    /**
     * Sends the login info to the server through LoginViewModel, and the result goes to the
     * supplied presenter. This path does not change the stored uid.
     */
    public void thirdLogin(Context context, LoginPresent loginPresent, LoginInfo loginInfo) {
        LoginRequest loginRequest = new LoginRequest(context, loginInfo);
        new LoginViewModel(context, loginPresent, loginRequest).executeTask();
        MrLogger.d("CommonMrSDK thirdLogin() is called");
    }

    /**
     * The order is stored before the platform pay starts, so getThirdResponsePayData already
     * returns it while that pay runs.
     */
    public void thirdPay(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> mrCallback, OrderResponse orderResponse) {
        cno = orderResponse.getCno();
        thirdResponsePayData = orderResponse;
        getSdkApi(activity).pay(activity, mrPayEntity, mrCallback);
        MrLogger.d("CommonMrSDK thirdPay() is called");
    }

    public void thirdPayResultRequest(Activity activity, MrCallback<Void> mrCallback, AbstractPayRequest payRequest) {
        EmptyPayPresent payPresent = new EmptyPayPresent();
        // Puts the order number saved by the last thirdPay into the request, so thirdPay must have
        // run first.
        payRequest.getPayBase().setCno(cno);
        new PassthroughViewModel(payPresent, payRequest).executeTask();
        // onSuccess(null) is called as soon as executeTask returns, without looking at the
        // request's outcome. A null callback is allowed.
        if (null != mrCallback) {
            mrCallback.onSuccess(null);
        }
        MrLogger.d("CommonMrSDK thirdPayResultRequest() is called");
    }

    class CommonLoginCallback implements MrCallback<ResponseLoginData> {

        private final MrCallback<ResponseLoginData> callback;
        private final Activity activity;

        CommonLoginCallback(MrCallback<ResponseLoginData> mrCallback, Activity activity) {
            callback = mrCallback;
            this.activity = activity;
        }

        @Override
        public void onFail(MrError error) {
            callback.onFail(error);
        }

        @Override
        public void onSuccess(ResponseLoginData data) {
            // The uid is recorded before the caller's onSuccess, so code run from that callback
            // already sees the new value.
            userid = data.getUid();

            callback.onSuccess(data);
            //第三方登录时手动清除自有token
            if (isThirdParty(activity)) {
                MrLoginTokenUtil.clearToken(activity);
            }
        }
    }

    class CommonInitCallback implements MrCallback<Void> {
        private final MrCallback<Void> callback;
        private final Activity activity;
        private final MrInitEntity entity;

        CommonInitCallback(Activity activity, MrInitEntity entity, MrCallback<Void> callback) {
            this.activity = activity;
            this.entity = entity;
            this.callback = callback;
        }

        @Override
        public void onFail(MrError error) {
            callback.onFail(error);
        }

        @Override
        public void onSuccess(Void data) {
            // Marked initialised before the platform init runs. On a third-party platform the
            // platform SDK answers the caller, so the caller is notified once either way.
            isInit = true;
            if (isThirdParty(activity)) {
                getSdkApi(activity).init(activity, entity, callback);
            } else {
                callback.onSuccess(data);
            }
        }
    }

}
