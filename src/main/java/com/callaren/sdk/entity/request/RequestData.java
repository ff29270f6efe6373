/*
 * Base for every request to the SDK servers. Subclasses supply the URL and put their own fields on
 * top of the common device and app parameters. getRequestParams then runs buildRequestParams and
 * signRequestParams, which encrypts any password and adds an MD5 sign over the sorted values. The
 * result is turned into JSON, Base64 and URL encoding to form a "data=..." body. Each call
 * rebuilds everything, so the time and sign are fresh every time.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;
import android.util.Base64;

import com.callaren.sdk.utils.AesCipher;
import com.callaren.sdk.utils.DeviceIdUtil;
import com.callaren.sdk.utils.DeviceInfo;
import com.callaren.sdk.utils.DigestUtil;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrRequestMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 各种请求数据Entity的基类
 */
public abstract class RequestData {
    /**
     * Context passed to the device, metadata and token helpers whenever parameters are built.
     */
    protected Context mCtx;

    public RequestData(Context context) {
        mCtx = context;
    }

    /**
     * @return 请求链接
     */
    public abstract String getRequestUrl();

    /**
     * @return 请求类型 GET/POST。默认 POST
     */
    public String getRequestMethod() {
        return "POST";
    }

    /**
     * @return 需要post的数据，已经使用Base64编码
     */
    public String getRequestParams() {
        MrRequestMap params = signRequestParams();
        // The signed map, including sign and any encrypted password, becomes one JSON object
        // before encoding.
        String rawRequest = new JSONObject(params).toString();

        String request_data;
        try {
            // NO_WRAP keeps the Base64 on one line. URL-encoding then escapes '+', '/' and '=' so
            // the value survives as a form field.
            String request_b64 = Base64.encodeToString(rawRequest.getBytes("utf-8"), Base64.NO_WRAP);
            request_data = URLEncoder.encode(request_b64, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected.
            // If it does run, the body becomes just "data=".
            request_data = "";
        }

        return "data=" + request_data;
    }

    private MrRequestMap signRequestParams() {
        MrRequestMap params = buildRequestParams();
        // Keys are sorted lexicographically so the signed string does not depend on the map's
        // iteration order.
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String sign_str = "";
        for (String key : keys) {
            String value = params.get(key);
            if ("password".equals(key)) {
                // The ciphertext replaces the plain password both in the map and in the signed
                // string, so the sign covers the value that is actually sent.
                value = new AesCipher().encrypt(value);
                params.put(key, value);
            }
            // Values are joined with no key names or separators. For a map holding only gameid="5"
            // and time="100", sign_str is "5100". A null value adds the text "null".
            sign_str += value;
        }
        String sign = DigestUtil.md5(sign_str + "SIGN_KEY_PLACEHOLDER");
        // The sign is added after the loop, so it is never part of its own input.
        params.put("sign", sign);

        return params;
    }

    /**
     * Common fields every request starts from. Subclasses call super and then put their own keys.
     * A later put with an existing key, as RequestPayOrderData does with gameid, overrides the
     * common value.
     */
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = new MrRequestMap();

        params.put("deviceid", getDeviceId());
        params.put("gameid", getGameId());
        params.put("platform", getPlatform());
        params.put("adid", getAdId());
        params.put("os", getOs());
        params.put("osversion", getOsVersion());
        params.put("appversion", getAppVersion());
        params.put("sdkversion", getSDKVersion());
        params.put("brand", getBrand());
        params.put("lang", getLang());
        params.put("time", getTimestamp());

        params.put("imei", DeviceIdUtil.getImei(mCtx));
        params.put("operators", DeviceIdUtil.getSimOperatorType(mCtx));
        params.put("mac", DeviceIdUtil.getWlanMacAddress(mCtx));
        params.put("packagename", DeviceIdUtil.getPackageName(mCtx));
        params.put("packagesize", DeviceIdUtil.getApkFileSize(mCtx));

        return params;
    }

    protected String getOs() {
        return "android";
    }

    protected String getSDKVersion() {
        return "v1.0.0";
    }

    protected String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    protected String getAppVersion() {
        return DeviceInfo.getAppVersionCode(mCtx);
    }

    protected String getLang() {
        return DeviceInfo.getLanguage();
    }

    protected String getBrand() {
        return DeviceInfo.getDeviceModel();
    }

    protected String getDeviceId() {
        return DeviceIdUtil.getDeviceId(mCtx);
    }

    /**
     * Unix time in whole seconds: 1700000000123 ms becomes "1700000000".
     */
    protected String getTimestamp() {
        return (System.currentTimeMillis() / 1000) + "";
    }

    protected String getAdId() {
        return MetadataHelper.getMrAdId(mCtx);
    }

    protected String getPlatform() {
        return MetadataHelper.getMrPlatform(mCtx);
    }

    protected String getGameId() {
        return MetadataHelper.getMrGameId(mCtx);
    }


}
