/*
 * Builds the user and pay endpoint URLs from one domain, choosing each action with an "ac" query
 * parameter on a shared base path.
 */
package com.callaren.common.url;

public class ApiUrls {

    private static final String domain = "platform.example";

    private static final String userBaseUrl = "https://api3." + domain + "/user/";
    public static final String loginUrl = userBaseUrl + "?ac=login";
    public static final String activateUrl = userBaseUrl + "?ac=activate";
    public static final String loginStatusUrl = userBaseUrl + "?ac=loginStatus";

    private static final String payBaseUrl = "https://api3." + domain + "/pay/";
    /**
     * The bare pay base, with no "ac" parameter, unlike the other pay URLs.
     */
    public static final String payUrl = payBaseUrl;
    public static final String payStatusUrl = payBaseUrl + "?ac=payStatus";
    public static final String payResponseUrl = payBaseUrl + "?ac=response";

    public static String activateFlagKey = "R2CNACTIVATEFLAG";
}
