// Stand-in for the channel dispatcher host: the current time in seconds.
package com.ijunhai.sdk.common.util;

public class TimeUtil {

    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}
