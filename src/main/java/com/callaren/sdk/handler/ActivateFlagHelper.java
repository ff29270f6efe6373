/*
 * Starts the device activation request unless a stored flag already equals the activated constant.
 */
package com.callaren.sdk.handler;

import android.content.Context;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.request.RequestActivateData;
import com.callaren.sdk.model.activate.MrActivateModel;
import com.callaren.sdk.utils.MrActivateFlagUtil;
import com.callaren.sdk.utils.MrLogger;

/**
 * 激活标记助手
 *
 */
public class ActivateFlagHelper {

    /**
     * 是否已激活
     *
     * @param context
     * @return
     */
    private static boolean isActivated(Context context) {
        // Calling equals on the constant means a null stored flag does not throw; it simply counts
        // as not activated.
        return MrConstants.ACTIVATE_FLAG.equals(MrActivateFlagUtil.getFlag(context));
    }

    public static void activate(Context context) {
        MrLogger.logDebug("ActivateFlagHelper activate() is called");
        if (isActivated(context)) {
            MrLogger.logDebug("The device was already activated");
        } else {
            MrLogger.logDebug("The device is not activated");
            // Nothing here stores the flag, so every call made while the flag is still unset
            // starts another activation task.
            new MrActivateModel(context, new RequestActivateData(context))
                    .executeTask();
        }
    }

}
