/*
 * Stand-in for the ad SDK, which no registry serves: an ad network with no traffic. A load answers
 * on the main looper a second later: loaded when the device has an active network, else failed.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inappertising.ads.ad.mediation.AdControl;

import java.util.List;

public class SDKManager {
    static final String TAG = "SDKManager";
    private static final long LOAD_MILLIS = 1000;

    public interface AdListener {
        void onAdLoaded(AdControl adControl);

        void onAdFailedToLoad(String reason, AdControl adControl);
    }

    public static class AdParams {
        private final String slot;
        private final Point size;

        public AdParams(String slot, boolean flag, Point size) {
            this.slot = slot;
            this.size = size;
        }
    }

    public static void addAdsType(List<AdParams> paramsList, Activity activity) {
        for (AdParams params : paramsList) {
            Log.i(TAG, "slot " + params.slot + " registered, " + params.size.x + "x" + params.size.y);
        }
    }

    public static Interstitial createInterstitialAd(Activity activity, AdListener listener) {
        return new Interstitial(activity, listener);
    }

    public static Video createVideoAd(Activity activity, AdListener listener) {
        return new Video(activity, listener);
    }

    public static void load(Context context, final AdListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean connected = network != null && network.isConnected();
        final AdControl adControl = new AdControl();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onAdLoaded(adControl);
                } else {
                    listener.onAdFailedToLoad("no network connection", adControl);
                }
            }
        }, LOAD_MILLIS);
    }
}
