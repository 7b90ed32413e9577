/* Stand-in for the ad SDK's metrics: starting them writes a line to the log. */
package com.inappertising.ads;

import android.app.Application;
import android.util.Log;

public class ExternalAnalyticsManager {
    public static void initAllMetrics(Application application) {
        Log.i("ExternalAnalytics", "metrics started for " + application.getPackageName());
    }
}
