/*
 * Screen metrics of the attached Application: dip to pixels, screen size in pixels, and scaling a
 * height to a new width. The metric methods need SPContextProvider attached first.
 */
package com.velvilor.core.util;

import android.util.DisplayMetrics;

import com.velvilor.core.other.SPContextProvider;

public final class SPDisplayUtil {

    public static int dip2px(float dip) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dip at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The height that keeps width:height at targetWidth; 0 when width is 0.
     */
    public static int getHeightByRatio(int width, int height, int targetWidth) {
        // Multiplying before dividing keeps integer precision, e.g. 300x200 scaled to width 150
        // gives 200*150/300 = 100.
        return width == 0 ? 0 : height * targetWidth / width;
    }

    private static DisplayMetrics metrics() {
        return SPContextProvider.getInstance().getApplication().getResources().getDisplayMetrics();
    }
}
