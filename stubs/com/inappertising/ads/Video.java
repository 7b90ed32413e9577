/* Stand-in for the ad SDK's video ad: a full-screen ad that can load again. */
package com.inappertising.ads;

import android.content.Context;

public class Video extends Interstitial {
    Video(Context context, SDKManager.AdListener listener) {
        super(context, listener);
    }

    public void preloadAd() {
        load();
    }
}
