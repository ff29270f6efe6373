package com.callaren.sdk.handler;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.MrStatusEntity;
import com.callaren.sdk.entity.response.ResponseSwitchConfig;

/**
 * Keeps process-wide SDK state in static fields: the init, role and real-name entities, the switch
 * configuration, the logout callback and the user id. Setters replace values wholesale and getters
 * return them as stored, so all callers share the same objects until the next set. Until a
 * configuration is set, the switch helpers report every switch closed and the float name as an
 * empty string.
 */
public class DataCacheHandler {

    private static MrInitEntity initEntity;
    private static MrRoleEntity roleEntity;
    private static MrStatusEntity realNameEntity;
    // 开关配置数据
    private static ResponseSwitchConfig switchConfig;
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private static MrCallback<Void> logoutListener;

    private static String uid;
    /**
     * Starts as true, so the real-name switch counts as off until setRealNameOff(false) is called.
     */
    private static boolean realNameOff = true;

    public static void setLogoutListener(MrCallback<Void> logoutListener) {
        DataCacheHandler.logoutListener = logoutListener;
    }

    public static void setInitEntity(MrInitEntity initEntity) {
        DataCacheHandler.initEntity = initEntity;
    }

    public static void setRoleEntity(MrRoleEntity roleEntity) {
        DataCacheHandler.roleEntity = roleEntity;
    }

    public static void setRealNameEntity(MrStatusEntity realNameEntity) {
        DataCacheHandler.realNameEntity = realNameEntity;
    }

    public static void setSwitchConfig(ResponseSwitchConfig switchConfig) {
        DataCacheHandler.switchConfig = switchConfig;
    }

    public static void setUid(String uid) {
        DataCacheHandler.uid = uid;
    }

    public static void setRealNameOff(boolean realNameOff) {
        DataCacheHandler.realNameOff = realNameOff;
    }

    public static boolean isRealNameOff() {
        return realNameOff;
    }

    public  static MrStatusEntity getRealNameEntity() {
        // Created once and then kept, so later calls return the same default object until
        // setRealNameEntity replaces it.
        if (realNameEntity == null) {
            // 数据为空时，提供默认数据
            realNameEntity = new MrStatusEntity();
        }
        return realNameEntity;
    }
    public static MrRoleEntity getRoleEntity() {
        return roleEntity;
    }

    public  static MrInitEntity getInitEntity() {
        return initEntity;
    }

    public static ResponseSwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public static MrCallback<Void> getLogoutListener() {
        return logoutListener;
    }

    public static String getUid() {
        return uid;
    }

    public static boolean hasSwitchConfig() {
        // Lets callers tell a missing configuration apart from one whose switches are all 0; the
        // open-check helpers report false for both.
        return switchConfig != null;
    }

    public static boolean hasRoleEntity() {
        return roleEntity != null;
    }

    public static boolean isFloatOpen() {
        // Only the value 1 means open; 0, any other number, or a missing configuration gives
        // false.
        return switchConfig != null && switchConfig.getFloatOpen() == 1;
    }

    public static boolean isLoginOpen() {
        return switchConfig != null && switchConfig.getLoginOpen() == 1;
    }

    public static boolean isGiftOpen() {
        return switchConfig != null && switchConfig.getGiftOpen() == 1;
    }

    public static boolean isCenterOpen() {
        return switchConfig != null && switchConfig.getCenterOpen() == 1;
    }

    public static String getFloatName() {
        return switchConfig == null ? "" : switchConfig.getFloatName();
    }

}
