/* Stand-in for the ad SDK's device helpers: ad sizes in pixels, from the display. */
package com.inappertising.ads.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DeviceUtils {
    private static final int BANNER_HEIGHT_DP = 50;

    public static Point getAdSizeBanner(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, Math.round(BANNER_HEIGHT_DP * metrics.density));
    }

    public static Point getAdSizeIntestitial(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
