// Stand-in for the channel dispatcher host: its server's addresses. The stand-in server of this
// machine serves them; its start sets the "standin.server" property to its host and port.
package com.ijunhai.sdk.common.util;

public class UrlInfo {

    public static String getExtraInfoUrl() {
        return "http://" + System.getProperty("standin.server") + "/channel/extra_info";
    }
}
