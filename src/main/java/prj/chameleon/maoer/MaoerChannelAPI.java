/*
 * Adapts a channel SDK to the SingleSDK interface. It forwards most calls to the CommonMrSdk
 * singleton and turns its MrCallback results into numeric codes on the dispatcher callback. Init
 * also registers a logout listener that reaches the game through accountActionListener. A purchase
 * first posts a signed request to the extra-info URL, then starts payment with the product id the
 * server returns. The role level sent with a payment is the last one recorded by uploadUserData,
 * or "1" before any upload.
 */
package prj.chameleon.maoer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.PostParamUtil;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.ijunhai.sdk.common.util.Security;
import com.ijunhai.sdk.common.util.TimeUtil;
import com.ijunhai.sdk.common.util.UrlInfo;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.AsyncHttpClientInstance;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class MaoerChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * Sent with every payment. uploadUserData overwrites it for actions 1, 2 and 3 and keeps it as
     * a decimal string.
     */
    private String roleLevel = "1";

    @Override
    public void init(Activity activity, boolean isDebug, final IDispatcherCb cb) {
        Log.d("maoer init");
        MrInitEntity entity = new MrInitEntity();
        // config.appID is passed as the gift notify URL, and debug is set false whatever isDebug
        // holds.
        entity.setGiftNotifyUrl(config.appID);
        entity.setDebug(false);
        // cb is answered only once the SDK replies: 0 when init succeeds and 4 when it fails.
        CommonMrSdk.getInstance().init(activity, entity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                Log.d("maoer init onSuccess");
                cb.onFinished(0, null);
            }

            @Override
            public void onFail(MrError mrError) {
                Log.d("maoer init fail");
                cb.onFinished(4, null);
            }
        });
        // A logout started on the SDK side is passed on through accountActionListener. A failed
        // logout is only logged.
        CommonMrSdk.getInstance().registerLogout(activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("maoer onAccountLogout");
                accountActionListener.onAccountLogout();
            }

            @Override
            public void onFail(MrError mrError) {
                Log.d("maoer onAccountLogout fail, code = " + mrError.getCode() + ", msg = " + mrError.getMsg());
            }
        });
    }

    @Override
    public void login(Activity activity, final IDispatcherCb cb,
                      IAccountActionListener listener) {
        super.login(activity, cb, listener);
        CommonMrSdk.getInstance().loginWithUI(activity, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData responseLoginData) {
                Log.d("maoer login success");
                UserInfo userInfo = new UserInfo();
                userInfo.uid = responseLoginData.getUid();
                // The name is the fixed text "name". The SDK's uid and vsign become the uid and
                // session id in the JSON returned with code 0, and any failure returns 4.
                userInfo.name = "name";
                userInfo.sessionID = responseLoginData.getVsign();
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                cb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFail(MrError mrError) {
                Log.d("maoer login fail, msg = " + mrError.getMsg() + ", code = " + mrError.getCode());
                cb.onFinished(4, null);
            }
        });
    }

    @Override
    public void logout(Activity activity, final IDispatcherCb cb) {
        Log.d("maoer logout");
        CommonMrSdk.getInstance().logOut(activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("maoer logout success");
                // Logout reports 22 on success and 23 on failure.
                cb.onFinished(22, null);
            }

            @Override
            public void onFail(MrError mrError) {
                Log.d("maoer logout fail, code = " + mrError.getCode() + ", msg = " + mrError.getMsg());
                cb.onFinished(23, null);
            }
        });
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName,
                       String serverId, String currencyName, String payInfo, int rate,
                       int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
    }

    @Override
    public void buy(final Activity activity, final String orderId, final String roleId, final String roleName, final String serverId, final String productName,
                    String productID, String payInfo, final int productCount,
                    final int realPayMoney, final String notifyUrl, final IDispatcherCb cb) {
        Log.d("maoer buy");
        // A modal, non-cancelable spinner runs until the order lookup answers; every HTTP callback
        // dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(activity, null, "请稍候……", true, false);
        //generate sign
        String time = String.valueOf(TimeUtil.unixTime());
        // The keys are joined in alphabetical order with the pay sign inserted before time. For
        // example, with channel 5, game channel 7, game 9, order A1, pay sign K and time 100, the
        // MD5 is taken of
        // channel_id=5&game_channel_id=7&game_id=9&order_sn=A1&pay_sign=K&time=100.
        String raw = "channel_id=" + mChannelId + "&game_channel_id=" + mGameChannelId + "&game_id=" + SdkInfo.getInstance().getGameId()
                + "&order_sn=" + orderId
                + "&pay_sign=" + SdkInfo.getInstance().getPaySign()
                + "&time=" + time;
        // pay_sign is used only inside this hash and is not among the posted params.
        final String sign = Security.generateMD5String(raw);

        // Real pay money and product name travel only inside extra_info, turned into one string by
        // PostParamUtil, and are not part of the sign.
        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();
        extraInfoMap.put("real_pay_money", realPayMoney);
        extraInfoMap.put("product_name", productName);

        RequestParams params = new RequestParams();
        params.put("game_id", SdkInfo.getInstance().getGameId());
        params.put("channel_id", mChannelId);
        params.put("game_channel_id", mGameChannelId);
        params.put("order_sn", orderId);
        params.put("time", time);
        params.put("extra_info", PostParamUtil.mapJsonURLEncodeString(extraInfoMap));
        // The posted fields must match those hashed above, or the server-side sign would differ.
        params.put("sign", sign);

        Log.d("params:\n" + params);
        AsyncHttpClientInstance.post(UrlInfo.getExtraInfoUrl(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dialog.dismiss();
                try {
                    // 请求成功
                    if (response.getInt("ret") != 1) {
                        // Any ret other than 1 ends with code 11, as do a malformed body and the
                        // HTTP failures below.
                        Log.e("getExtraInfo fail. response json=" + response);
                        cb.onFinished(11, null);
                    } else {
                        Log.e("getExtraInfo success. response json=" + response);
                        // The product id used for payment comes from content.good_id in the
                        // response.
                        final String productId = response.getJSONObject("content").getString("good_id");

                        MrPayEntity entity = new MrPayEntity();
                        entity.setProductid(productId);
                        entity.setRoleid(roleId);
                        entity.setRolename(roleName);
                        entity.setRolelevel(roleLevel);
                        // The order id goes into both extradata and gamecno.
                        entity.setExtradata(orderId);
                        entity.setServerid(serverId);
                        entity.setGamecno(orderId);
                        entity.setChannel("1");// SDK渠道ID
                        entity.setNotifyurl(notifyUrl);
                        // Runs after the spinner is gone. It reports 0 on payment success and 4 on
                        // failure.
                        CommonMrSdk.getInstance().pay(activity, entity, new MrCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("maoer pay success");
                                cb.onFinished(0, null);
                            }

                            @Override
                            public void onFail(MrError mrError) {
                                Log.d("maoer pay fail, code = " + mrError.getCode() + ", msg = " + mrError.getMsg());
                                cb.onFinished(4, null);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response missing ret, content or good_id lands here and also reports 11.
                    // The spinner was already dismissed above.
                    cb.onFinished(11, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure with a JSON body or none ends the same way as one with a text body.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads end here because the JSON one forwards, so the spinner is
                // dismissed and 11 is sent exactly once per failure.
                super.onFailure(statusCode, headers, responseString, throwable);
                dialog.dismiss();
                Log.e("getExtraInfo fail. response String=" + responseString + "\nthrowable=" + throwable.getMessage());
                cb.onFinished(11, null);
            }
        });
    }

    @Override
    public void exit(Activity activity, IDispatcherCb cb) {
        Log.d("maoer exit");
        // Reports 26 at once without calling the SDK.
        cb.onFinished(26, null);
    }

    @Override
    public void uploadUserData(Activity context, JSONObject params) {
        super.uploadUserData(context, params);

        try {
            // Action 2 sends role creation data, 1 sends role login data, and 3 only records the
            // level. Other values do nothing. A missing or non-integer field throws, and the
            // exception is only printed.
            int action = params.getInt("action");

            if (action == 2) {
                // Set before the other fields are read, so the level is kept even when a later
                // field such as vipLevel is missing and the send is skipped.
                roleLevel = "" + params.getInt("roleLevel");
                MrRoleEntity entity = new MrRoleEntity();
                entity.setRoleid(params.getString("roleID"));
                entity.setServerId(params.getString("serverID"));
                entity.setRoleLevel("" + params.getInt("roleLevel"));
                entity.setRoleName(params.getString("roleName"));
                entity.setVipLevel("" + params.getInt("vipLevel"));
                CommonMrSdk.getInstance().sendRoleCreateData(context, entity);
            } else if (action == 1) {
                roleLevel = "" + params.getInt("roleLevel");
                MrRoleEntity entity = new MrRoleEntity();
                entity.setRoleid(params.getString("roleID"));
                entity.setServerId(params.getString("serverID"));
                entity.setRoleLevel("" + params.getInt("roleLevel"));
                entity.setRoleName(params.getString("roleName"));
                entity.setVipLevel("" + params.getInt("vipLevel"));
                CommonMrSdk.getInstance().sendRoleLoginData(context, entity);
            } else if (action == 3) {
                roleLevel = "" + params.getInt("roleLevel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        // Each lifecycle hook runs the superclass first, then hands the same event to the SDK.
        CommonMrSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        CommonMrSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        CommonMrSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        CommonMrSdk.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The SDK takes the intent first and the activity second.
        CommonMrSdk.getInstance().handleIntent(intent, activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // The SDK takes the activity last, after the result data.
        CommonMrSdk.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }
}
