/*
 * Holds the SDK's shared constants: endpoint URLs built by joining a base host with a query
 * string, the parameter keys that requests and responses use, client and server error codes,
 * payment type names and storage key names. The helper pairs at the end each make a file name by
 * passing a fixed seed string through DigestUtil.md5. They then build a relative storage path from
 * PATH_PREFIX, the app's package name, a separator and that name. All members are static and need
 * no setup, but PATH_PREFIX and ACTIVATE_FLAG are not final, so reassigning them changes every
 * later value read or built from them.
 */
package com.callaren.sdk.config;

import android.content.Context;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.utils.DigestUtil;

import java.io.File;

public class MrConstants {

    /**
     * Version string kept as a constant so every request can report the same value under the
     * _SDK_VERSION key.
     */
    public static final String SDK_VERSION                = "v1.0.0";
    public static final int    TIME_OUT                   = 30000;
    public static final String SP_USERNAME_KEY            = "r2cn_username";
    public static final String SP_GUESTLOGIN_KEY          = "r2cn_guestlogin";
    /**
     * Not final, so code elsewhere can reassign it before paths are built. It has no leading
     * separator and no storage root; with "/" as separator it reads "android/data/rtcn/", and
     * callers must supply the root themselves.
     */
    public static String PATH_PREFIX = "android" + File.separator + "data" + File.separator + "rtcn" + File.separator;

    /**
     * Base host for the four derived domains below; changing it moves every endpoint built from
     * them, but not WEB_PAY_DOMAIN, which spells its host out separately.
     */
    private static final String MAIN_DOMAIN                = "gamesdk.example";
    private static final String PAY_DOMAIN                 = "https://payment." + MAIN_DOMAIN + "/";
    /**
     * Endpoints under this domain pick the handler with two query parameters, ct for the
     * controller group and ac for the action.
     */
    private static final String LOGIN_DOMAIN               = "https://api." + MAIN_DOMAIN + "/sdk/";
    private static final String GIFT_DOMAIN                = "https://api." + MAIN_DOMAIN + "/gift/";
    private static final String ROLE_DOMAIN                = "https://api." + MAIN_DOMAIN + "/role/";

    public static final  String WEB_PAY_DOMAIN = "https://phalapi.gamesdk.example/";

    /** 网络请求URL */
    public static final String PLACE_ORDER_URL            = PAY_DOMAIN + "?ac=sdkOrder"; //下单接口
    /**
     * Carries only ct and no ac, unlike the login endpoints.
     */
    public static final String ROLE_INFO_URL              = ROLE_DOMAIN + "?ct=role";
    public static final String NOTIFY_ORDER_URL           = PAY_DOMAIN + "?ac=sdkResponse";
    public static final String CODE_URL                   = LOGIN_DOMAIN + "?ct=user&ac=send";
    public static final String REGISTER_URL               = LOGIN_DOMAIN + "?ct=user&ac=register";
    public static final String PWD_URL                    = LOGIN_DOMAIN + "?ct=user&ac=findpsw";
    public static final String ACTIVATE_URL               = LOGIN_DOMAIN + "?ct=user&ac=activate";
    public static final String LOGIN_URL                  = LOGIN_DOMAIN + "?ct=user&ac=login";
    public static final String INIT_URL                   = LOGIN_DOMAIN + "?ct=user&ac=init";
    public static final String BIND_URL                   = LOGIN_DOMAIN + "?ct=user&ac=bind";
    public static final String QUERY_ITEM_URL             = PAY_DOMAIN + "?ac=productList";
    public static final String QUERY_USERINFO_URL         = LOGIN_DOMAIN + "?ct=user&ac=getuid";
    public static final String QUERY_USER_DETAIL_INFO_URL = LOGIN_DOMAIN + "?ct=user&ac=detailinfo";
    public static final String QQVIP_GIFT_URL             = GIFT_DOMAIN + "?ct=QQVip";
    public static final String TERMS_URL                  = LOGIN_DOMAIN + "?ct=user&ac=protocol";

    /** 网络请求返回码 */
    public static final int RESPONSE_SUCCESS              = 0;

    /** 商品字段 */
    public static final String PRODUCT                    = "product";//产品名
    /**
     * Field names read from product entries; PRODUCT_PRICE and PRODUCT_GOLD map to the keys
     * "price" and "gold", not to prefixed names.
     */
    public static final String PRODUCT_NAME               = "product_name";
    public static final String PRODUCT_PRICE              = "price";
    public static final String PRODUCT_GOLD               = "gold";
    public static final String PRODUCT_SUMMARY            = "summary";


    /** 网络请求的参数 */
    public static final String _DATA                      = "data";
    /**
     * Keys of a response envelope: a payload under "data", a status under "code" compared with
     * RESPONSE_SUCCESS (0), and a text message under "msg".
     */
    public static final String _CODE                      = "code";
    public static final String _MESSAGE                   = "msg";

    /**
     * Keys for request parameters; each underscore constant holds the wire name, which may differ
     * from the constant's own spelling (e.g. _OS_VERSION is "osversion").
     */
    public static final String _UID                       = "uid";
    public static final String _SIGN                      = "sign";
    public static final String _TOKEN                     = "token";
    public static final String _VSIGN                     = "vsign";
    public static final String _SDK_VERSION               = "sdkversion";
    public static final String _ISRT                      = "isrt";
    public static final String _TIME                      = "time";
    public static final String _RECEIPTDATA               = "receiptdata";
    public static final String _PRODUCT_ID                = "productid";
    public static final String _GAME_CNO                  = "gamecno";
    public static final String _PAYDATA                   = "paydata";
    public static final String _PAY_TYPE                  = "paytype";
    public static final String _SERVER_ID                 = "serverid";
    public static final String _ROLE_ID                   = "roleid";
    public static final String _ROLE_NAME                 = "rolename";
    public static final String _ROLE_LEVEL                = "rolelevel";
    public static final String _PRODUCT_IDS               = "productids";
    public static final String _DEVICE_ID                 = "deviceid";
    public static final String _PACKAGE_NAME              = "packagename";
    public static final String _PACKAGE_SIZE              = "packagesize";
    public static final String _GAME_ID                   = "gameid";
    public static final String _CHANNEL                   = "channel";
    public static final String _AD_ID                     = "adid";
    public static final String _LANG                      = "lang";
    public static final String _CNO                       = "cno";
    public static final String _OS                        = "os";
    public static final String _OS_VERSION                = "osversion";
    public static final String _PLATFORM                  = "platform";
    public static final String _BRAND                     = "brand";
    public static final String _APP_VERSION               = "appversion";
    public static final String _OPENTYPE                  = "opentype";         //登入方式
    public static final String _OPENID                    = "openid";           //登入唯一标识
    public static final String _MAC                       = "mac";
    public static final String _IMEI                      = "imei";
    public static final String _ISNEW                     = "isnew";

    public static final String _USERNAME                  = "username";         //手机/帐号
    public static final String _PHONE                     = "phone";
    public static final String _PASSWORD                  = "password";
    public static final String _PAYCODE                   = "paycode";
    public static final String _VERIFY                    = "verify";
    public static final String _NOTIFY_URL                = "notifyurl";        //支付回调URL
    public static final String _USERTYPE                  = "usertype";         //用户类型
    public static final String _NETWORK_TYPE              = "networktype";
    public static final String _OPERATORS                 = "operators";        //运营商
    public static final String _URL                       = "url";
    public static final String _TITLE                     = "title";
    public static final String _STATE                     = "state";
    public static final String _RID                       = "rid";
    public static final String _TYPE                      = "type";
    public static final String _EXTRA_DATA                = "extradata";
    public static final String _MONEY                     = "money";

    /** 自定义错误码 */
    public static interface RESPONSE_FAIL_CODE {
        /**
         * Client-side codes sit in the -3000 range so they cannot clash with the server codes
         * below, which are positive apart from the -9001 to -9003 group.
         */
        int NULL = -3000;//返回为空
        int CANCEL = -3001;//用户取消
        int ILLEGAL = -3002;//返回报文验签失败
        int PAY_ERROR = -3003;//充值失败
    }

    /**
     * Shared MrError instances, so every failure of one kind hands callers the same object; the
     * dialogs pass CANCEL_ERROR when a user backs out of a flow.
     */
    public static final MrError NULL_ERROR = new MrError(RESPONSE_FAIL_CODE.NULL, "response is null");
    public static final MrError CANCEL_ERROR = new MrError(RESPONSE_FAIL_CODE.CANCEL, "user cancel the task");
    public static final MrError ILLEGAL_ERROR = new MrError(RESPONSE_FAIL_CODE.ILLEGAL, "response validate sign failed in client");

    /** 服务器错误码 */
    public static final int E_ACCOUNT_FORMAT              = 101; //帐号格式错误
    /**
     * Server codes 101 to 114 cover account, phone, password and token checks; 506 to 508 are
     * server-side faults.
     */
    public static final int E_PHONE_FORMAT                = 102; //手机号格式错误
    public static final int E_ACCOUNT_EXIST               = 103; //帐号已注册过
    public static final int E_PHONE_EXIST                 = 104; //手机已注册过
    public static final int E_PASSWORD_FORMAT             = 105; //密码格式错误
    public static final int E_ACCOUNT_NO_EXIST            = 106; //帐号未注册
    public static final int E_PASSWORD_ERROR              = 107; //密码错误
    public static final int E_TOKEN_ERROR                 = 108; //用户token错误
    public static final int E_ACCOUNT_OR_PASSWORD_NULL    = 109; //手机/帐号或密码为空
    public static final int E_LOGIN_ERROR_MULTI           = 110; //登录失败次数过多
    public static final int E_ACCOUNT_ABNORMAL            = 111; //帐号异常，绑定失败
    public static final int E_CURRENT_ACCOUNT_ALREADY_BOUND    = 112; //您的帐号已绑定手机，一个帐号不能绑定多个手机
    public static final int E_CURRENT_PHONE_ALREADY_BOUND = 113; //您的手机已绑定帐号，一个手机不能绑定多个帐号
    public static final int E_PHONE_NO_EXIST              = 114; //手机未注册
    public static final int E_API_NO_EXIST                = 507; //服务器不存在该方法
    public static final int E_SYSTEM_INTERNAL_ERROR       = 506; //服务器错误
    public static final int E_SYSTEM_BUSY                 = 508; //系统忙
    /**
     * Negative codes in the -9000 range are grouped with the server codes but belong to the item
     * query, order placement and payment launch steps.
     */
    public static final int E_QUERY_ITEM_ERROR            = -9001; //查询商品失败
    public static final int E_PLACE_ORDER_ERROR           = -9002; //下单失败
    public static final int E_CODE_ERROR                  = 1001;
    public static final int E_CODE_SEND_MULTI             = 121;
    public static final int E_PAY_ERROR                   =-9003; //拉起支付服务失败

    /** 支付方式 */
    public static final String R2_PAY_TYPE_ALI             = "alipay";              //支付宝
    public static final String R2_PAY_TYPE_UNION           = "unionpay";            //银联
    public static final String R2_PAY_TYPE_WECHAT          = "wechatpay";           //微信

    /**激活标识**/
    public static String ACTIVATE_FLAG = "R2CNACTIVATEFLAG";




    /**
     * Hashing a fixed seed gives the same name on every call and every launch, so a file written
     * earlier can be found again later; the output format is whatever DigestUtil.md5 returns.
     */
    public static String getActivateFlagAppSaveFileName() {
        return DigestUtil.md5("r2activateflagsavename");
    }
    /**
     * Builds PATH_PREFIX + package name + separator + hashed name, e.g. "android/data/rtcn/" +
     * "com.app.game" + "/" + hash; the package name keeps each host app's file apart.
     */
    public static String getActivateFlagSdCardSaveFilePath(Context context) {
        return PATH_PREFIX + context.getPackageName() + File.separator + getActivateFlagAppSaveFileName();
    }



    /**
     * Same scheme as the activation flag, but with its own seed so the device-id file gets a
     * different name.
     */
    public static String getDeviceIdAppSaveFileName() {
        return DigestUtil.md5("r2cndeviceidsavename");
    }
    /**
     * Shares the per-package folder with the other two files and differs only in the hashed file
     * name.
     */
    public static String getDeviceIdSdCardSaveFilePath(Context context) {
        return PATH_PREFIX + context.getPackageName() + File.separator + getDeviceIdAppSaveFileName();
    }



    /**
     * Seed for the login-token file name; it must stay unchanged or an existing saved token can no
     * longer be found.
     */
    public static String getLoginTokenAppSaveFileName() {
        return DigestUtil.md5("r2cnlogintokensavename");
    }
    /**
     * Path of the login-token file under the same per-package folder.
     */
    public static String getLoginTokenSdCardSaveFilePath(Context context) {
        return PATH_PREFIX + context.getPackageName() + File.separator + getLoginTokenAppSaveFileName();
    }
}
