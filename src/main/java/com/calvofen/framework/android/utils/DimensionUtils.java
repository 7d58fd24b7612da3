/*
 * Scales by the display density and rounds to a whole pixel.
 */
package com.calvofen.framework.android.utils;

import android.content.Context;

/**
 * Converts between density-independent and physical pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dp2px(final Context context, final float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 is
        // 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
