/*
 * Sends a RequestData over HttpURLConnection and returns the response body as a string. request
 * calls requestWithRetry with a single attempt. POST requests go through postWithRetry, which
 * repeats doPost until it gets a non-empty body or runs out of attempts. doPost writes the
 * parameters as a form body and reads the reply through readResponseBody. On the POST path,
 * non-200 codes and exceptions become an empty string.
 */
package com.callaren.sdk.utils;

import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.request.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestSender {

    /**
     * 使用请求数据元对象来发起网络请求，并返回结果字符串
     */
    public static String request(RequestData requestData) {
        return HttpRequestSender.requestWithRetry(requestData, 1);
    }

    /**
     * Dispatches on the exact uppercase method string, and any other method returns "" without
     * sending a request. retryTimes is the total number of attempts, not the number of extra ones.
     */
    public static String requestWithRetry(RequestData requestData, int retryTimes) {

        String result = "";
        String method = requestData.getRequestMethod();
        if ("POST".equals(method)) {

            result = postWithRetry(requestData, retryTimes);

        } else if ("GET".equals(method)) {

            result = doGet(requestData, retryTimes);
        }

        return result;
    }

    /**
     * Reads the body as UTF-8 only for HTTP 200; any other code or a read error gives "".
     * getResponseCode also completes the request if it has not been sent yet.
     */
    private static String readResponseBody(HttpURLConnection conn) {

        String result;

        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try {
            int responseCode = conn.getResponseCode();
            MrLogger.logDebug("HttpURLConnection responseCode : " + responseCode);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                result = "";
            } else {

                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = is.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
                result =  new String(baos.toByteArray(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(baos);
        }
        return result;

    }

    /**
     * One attempt: opens the connection, writes the params string as the body, then reads the
     * reply. Any exception leaves the result as "".
     */
    private static String doPost(RequestData requestData) {
        String result = "";

        String urlString = requestData.getRequestUrl();
        String params = requestData.getRequestParams();

        MrLogger.logDebug("requestUrl : " + urlString);
        MrLogger.logDebug("requestParams : " + params);

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        OutputStream os = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Both timeouts use MrConstants.TIME_OUT, one for the connect and one for each read.
            conn.setConnectTimeout(MrConstants.TIME_OUT);
            conn.setReadTimeout(MrConstants.TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            byte[] bytesOfParams = params.getBytes();

            os = conn.getOutputStream();
            dos = new DataOutputStream(os);

            dos.write(bytesOfParams);
            dos.flush();

            // The body is copied out before the finally block releases the streams and the
            // connection.
            result = readResponseBody(conn);

            MrLogger.logDebug("response : " + result);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(os);
            IoUtil.closeQuietly(dos);
            if (null != conn) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Calls doPost at most retryTime times and stops at the first non-empty body. A retryTime of 0
     * or less sends nothing and returns "". With retryTime 3, two empty replies followed by a body
     * mean three requests.
     */
    private static String postWithRetry(RequestData requestData, int retryTime) {
        String result = "";

        int i = 0;
        while (i < retryTime) {
            result = doPost(requestData);

            if (!TextUtils.isEmpty(result)) {
                break;
            }

            ++i;
        }

        return result;
    }

    private static String doGet(RequestData requestData, int retryTimes) {
        return null;
    }

}
