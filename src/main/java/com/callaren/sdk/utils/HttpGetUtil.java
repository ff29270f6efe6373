/*
 * Sends simple HTTP GET requests. httpGet appends a URL-encoded query string built from a
 * parameter map and returns the body of a 200 response as text. buildQueryString can also append
 * an MD5 sign computed over the parameter values in sorted key order. Errors and non-200 responses
 * are logged and give an empty string, or null if reading the body fails.
 */
package com.callaren.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class HttpGetUtil {

    /**
     * Reads the whole stream into memory and decodes it with the platform default charset. The
     * stream is closed in every case, and null is returned if reading fails.
     */
    private static String readStreamToString(InputStream inputStream) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            baos.close();


            byte[] result = baos.toByteArray();

            return new String(result);
        } catch (Exception e) {
            Log.e("xyzsdk", e.toString());
        } finally {
            IoUtil.closeQuietly(inputStream);
        }
        return null;
    }

    public static String httpGet(String urlAdd, Map<String, String> params) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            // An empty map still adds a bare '?'; {a=1} gives url?a=1.
            String request = urlAdd + "?" + HttpGetUtil.buildQueryString(params, false);
            URL url = new URL(request);
            conn = (HttpURLConnection) url.openConnection();

            conn.setUseCaches(false);
            // The connect and the read each time out after 5 seconds. A timeout throws and is
            // caught, which leaves the empty result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();

                result = readStreamToString(inputStream);
                Log.e("xyzsdk", "Get方式请求成功，result--->" + result);


            } else {
                Log.e("xyzsdk", "Get方式请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //断开连接
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public static String buildQueryString(Map<String, String> params, boolean appendSign) throws Exception {
        StringBuilder queryString = new StringBuilder();
        int i = 0;
        // Keys follow the map's own iteration order. Only the values are URL-encoded, keys are
        // added as they are, and a null value makes URLEncoder throw.
        for (String key : params.keySet()) {
            if (i++ > 0) {
                queryString.append("&");
            }

            queryString.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
        }

        // The sign is the MD5 of all values joined in sorted key order, with no keys or
        // separators: {b=2, a=1} signs "12". An empty map gives md5("") = null, so "sign=null" is
        // appended.
        if (appendSign) {
            String value = "";
            ArrayList<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                value = value + params.get(key);
            }
            String sign = DigestUtil.md5(value);

            // Adds the separator only when at least one parameter comes before the sign.
            if (i++ > 0) {
                queryString.append("&");
            }

            queryString.append(String.format("sign=%s", sign));
        }

        return queryString.toString();
    }

}
