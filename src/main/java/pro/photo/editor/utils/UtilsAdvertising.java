/*
 * Static holder for one interstitial and one video ad, tracking their lifecycle in public boolean
 * flags that ad listeners set and the show methods read. initFullScreen must run before
 * showFullScreenAd, which shows only after the load callback has fired. For video, initVideo
 * creates the ad or preloads it again, and showVideo polls the flags every 500 ms until the ad is
 * ready, fails, or destroyVideo stops it.
 */
package pro.photo.editor.utils;

import android.app.Activity;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.ad.mediation.AdControl;

public class UtilsAdvertising {
    private static Interstitial interstitial;
    public static Video videoAd;
    public static boolean isLoadFullScreen = false;
    public static boolean isLoadFullScreenFail = false;
    public static boolean isVideoCreated = false;
    public static boolean isVideoPreload = false;
    public static boolean isVideoFailed = false;
    /**
     * Starts true, so showVideo does nothing until initVideo runs.
     */
    public static boolean isVideoDestroyed = true;

    /**
     * Replaces any earlier interstitial; isLoadFullScreen stays false until the new one loads.
     */
    public static void initFullScreen(Activity activity) {
        isLoadFullScreen = false;
        interstitial = SDKManager.createInterstitialAd(activity, new SDKManager.AdListener() {
            @Override
            public void onAdLoaded(AdControl adControl) {
                isLoadFullScreen = true;
            }

            @Override
            public void onAdFailedToLoad(String reason, AdControl adControl) {
                isLoadFullScreen = false;
                isLoadFullScreenFail = true;
            }
        });
    }

    public static boolean showFullScreenAd() {
        // Returns false without showing when no interstitial exists or the latest one has not
        // loaded, including after a failure.
        boolean isShow = isLoadFullScreen && interstitial != null;
        if (isShow) {
            interstitial.showAd();
        }
        return isShow;
    }

    /**
     * Clears isVideoDestroyed so showVideo's polling runs. The first call creates the video ad;
     * later calls only preload again while no ad has loaded.
     */
    public static void initVideo(Activity activity) {
        isVideoDestroyed = false;
        if (!isVideoCreated) {
            videoAd = SDKManager.createVideoAd(activity, new SDKManager.AdListener() {
                @Override
                public void onAdFailedToLoad(String reason, AdControl adControl) {
                    isVideoFailed = true;
                }

                @Override
                public void onAdLoaded(AdControl adControl) {
                    isVideoPreload = true;


                }
            });
            isVideoCreated = true;
        } else if (!isVideoPreload) {
            // Clears a previous failure before retrying, so showVideo's polling does not stop at
            // once.
            isVideoFailed = false;
            videoAd.preloadAd();
        }
    }

    public static void destroyVideo() {
        // Resets every flag, so the next initVideo creates a new video ad instead of preloading
        // the old one.
        isVideoDestroyed = true;
        isVideoCreated = false;
        isVideoPreload = false;
        isVideoFailed = false;
    }

    public static void showVideo(final Activity activity) {
        // A Handler created this way binds to the calling thread's Looper, so showVideo must run
        // on a thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick: if destroyed or failed it stops; if loaded it shows the ad; if
                // created but not loaded it checks again in 500 ms. Example: an ad loading 1.2 s
                // after the call is missed at 0, 0.5 and 1.0 s and shown at 1.5 s.
                if (!isVideoDestroyed) {
                    if (!isVideoFailed) {
                        if (isVideoPreload) {
                            videoAd.showAd();
                            // The handler is local to this call, so this clears only this polling
                            // loop's pending runs.
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            if (isVideoCreated) {
                                handler.postDelayed(this, 500);
                            }
                        }
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        };
        handler.post(runnable);

    }
}
