/*
 * Parses a server reply of the form {code, msg, data} once, inside the constructor. The data
 * object goes to each subclass through parseData, which fills that subclass's own fields. Code,
 * message, time and sign are kept here for every reply type. validateSign later rebuilds an MD5
 * signature from the data values and compares it with the received sign. Parse failures are
 * swallowed, so callers see a bad reply only as a code of -1 and null fields.
 */
package com.callaren.sdk.entity.response;

import android.text.TextUtils;

import com.callaren.sdk.utils.DigestUtil;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrRequestMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 包实体基类<br/>
 * 对应服务器返回的空数据结构<br/>
 * <code>{code:200,msg:"操作成功",data:null}</code>
 *
 *
 */
public abstract class ResponseData {

    /**
     * 操作结果码
     */
    private int mCode = -1;

    /**
     * 操作结果信息
     */
    private String mMsg;

    /**
     * data属性的JSON对象
     */
    private JSONObject mDataJSON;

    /**
     * 安全验证标志
     */
    private String mSign;

    /**
     * 时间戳
     */
    private String mTime;

    /**
     * 服务器原始返回内容
     */
    private String mRawResponse;

    /**
     * 根据服务器返回的内容进行解析
     *
     * @param rawResponse
     */
    public ResponseData(String rawResponse) {
        this.mRawResponse = rawResponse;
        // parseData runs from here, before any subclass field initializer. An initializer on a
        // field that parseData fills would overwrite the parsed value, so such fields must be
        // declared without one.
        parseRawResponse(rawResponse);
    }

    /**
     * 解析原始的数据内容
     *
     * @param rawContent
     */
    private void parseRawResponse(String rawContent) {
        try {
            JSONObject object = new JSONObject(rawContent);
            // -1 marks a reply that failed to parse or had no code. PayOrderHandler treats only -1
            // as a failure.
            mCode = object.optInt("code", -1);
            mMsg = object.optString("msg", "");
            mDataJSON = object.optJSONObject("data");
            if (mDataJSON != null) {
                mTime = mDataJSON.optString("time", "");
                mSign = mDataJSON.optString("sign", "");
                parseData(mDataJSON);
            }
        } catch (Exception e) {
            // Any exception ends parsing here, including one thrown inside a subclass's parseData.
            // Fields set before the exception keep their values.
            e.printStackTrace();
        }
    }

    /**
     * 解析<code>data</code>属性对应的JSON对象
     *
     * @param data
     */
    protected abstract void parseData(JSONObject data);

    public int getCode() {
        return mCode;
    }

    public JSONObject getDataJSON() {
        return mDataJSON;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getRawResponse() {
        return mRawResponse;
    }

    public String getSign() {
        return mSign;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * 安全性校验<br/>
     * 使用除了<code>sign</code>参数以外的所有参数进行签名，并与<code>sign</code>参数值进行比较
     *
     * @return
     */
    public boolean validateSign() {
        // data属性不存在的情况下，直接返回true
        if (mDataJSON == null) {
            MrLogger.logError("the data of response is null, so no need to validate sign");
            return true;
        }

        // A data object that is present but has an empty or missing sign never validates.
        if (TextUtils.isEmpty(mSign)) {
            return false;
        }

        // 将除了sign属性之外的其它属性对加入到集合中
        Iterator<String> keyIterator = mDataJSON.keys();
        MrRequestMap requestMap = new MrRequestMap();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (!"sign".equals(key)) {
                requestMap.put(key, mDataJSON.optString(key, ""));
            }
        }
        // 按照参数名对集合中的键值对按升序进行排序
        List<String> keys = new ArrayList<String>(requestMap.keySet());
        Collections.sort(keys);

        // 拼接参数值
        String raw = "";
        // Only values are joined, sorted by key, with no keys or separators. For example, data
        // {b:"2", a:"1", time:"9", sign:"x"} gives "129" before the key is appended.
        for (String key : keys) {
            raw = raw + requestMap.get(key);
        }

        // 拼接签名密钥
        raw += "YOUR_SIGN_KEY";

        // 生成签名标记
        String sign = DigestUtil.md5(raw);

        // 验证签名标记是否一致
        boolean result = mSign.equals(sign);
        if (result) {
            MrLogger.logDebug("validate sign successfully");
        } else {
            MrLogger.logDebug("validate sign failed");
        }
        return result;
    }

}
