/* Stand-in for the ad SDK's full-screen ad: loads when created; showing it is logged. */
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private final Context context;
    private final SDKManager.AdListener listener;

    Interstitial(Context context, SDKManager.AdListener listener) {
        this.context = context;
        this.listener = listener;
        load();
    }

    void load() {
        SDKManager.load(context, listener);
    }

    public void showAd() {
        Log.i(SDKManager.TAG, getClass().getSimpleName() + " ad shown");
    }
}
