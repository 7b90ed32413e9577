/* Stand-in for the ad SDK's banner: a solid placeholder; after destroy() no callback arrives. */
package com.inappertising.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.mediation.AdControl;

import java.util.Map;

public class BannerView extends View {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed();
    }

    private Listener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void loadAd(Map<String, String> parameters) {
        SDKManager.load(getContext(), new SDKManager.AdListener() {
            @Override
            public void onAdLoaded(AdControl adControl) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(String reason, AdControl adControl) {
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    public void setLoadingOnBackground(boolean loadingOnBackground) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
