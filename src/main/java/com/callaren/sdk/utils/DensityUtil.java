/*
 * Converts dp to whole pixels by the display density, rounding to nearest: 3 dp at density 1.5 is
 * 4.5, plus 0.5 gives 5.
 */
package com.callaren.sdk.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp转换为像素
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
