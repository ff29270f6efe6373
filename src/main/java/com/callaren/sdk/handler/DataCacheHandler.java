package com.callaren.sdk.handler;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.MrStatusEntity;
import com.callaren.sdk.entity.response.ResponseSwitchConfig;

public class DataCacheHandler {

    private static MrInitEntity initEntity;
    private static MrRoleEntity roleEntity;
    private static MrStatusEntity extraEntity;
    // 开关配置数据
    private static ResponseSwitchConfig switchConfig;
    private static MrCallback<Void> callback;

    private static String cachedText;
    private static boolean enabled = true;

    public static void setCallback(MrCallback<Void> callback) {
        DataCacheHandler.callback = callback;
    }

    public static void setInitEntity(MrInitEntity initEntity) {
        DataCacheHandler.initEntity = initEntity;
    }

    public static void setRoleEntity(MrRoleEntity roleEntity) {
        DataCacheHandler.roleEntity = roleEntity;
    }

    public static void setExtraEntity(MrStatusEntity extraEntity) {
        DataCacheHandler.extraEntity = extraEntity;
    }

    public static void setSwitchConfig(ResponseSwitchConfig switchConfig) {
        DataCacheHandler.switchConfig = switchConfig;
    }

    public static void setCachedText(String cachedText) {
        DataCacheHandler.cachedText = cachedText;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public  static MrStatusEntity getExtraEntity() {
        if (extraEntity == null) {
            // 数据为空时，提供默认数据
            extraEntity = new MrStatusEntity();
        }
        return extraEntity;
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

    public static MrCallback<Void> getCallback() {
        return callback;
    }

    public static String getCachedText() {
        return cachedText;
    }

    public static boolean hasSwitchConfig() {
        return switchConfig != null;
    }

    public static boolean hasRoleEntity() {
        return roleEntity != null;
    }

    public static boolean isFloatOpen() {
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
