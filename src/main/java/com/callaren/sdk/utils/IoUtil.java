/*
 * Closes a Closeable: null is ignored, and any exception from close is printed rather than thrown.
 */
package com.callaren.sdk.utils;

import java.io.Closeable;

public class IoUtil {

    /**
     * 关闭流，忽略空值与关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
