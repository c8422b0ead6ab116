/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
 * that may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view. A load is answered later on the main thread, to the listener of its config, that
 * no ad is available; destroy() invalidates the ad and drops an answer still pending.
 */
public class AdView extends View implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private boolean adInvalidated;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        handler.post(() -> {
            if (config.adListener != null) {
                config.adListener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    /** A banner as wide as its parent lets it be and as tall as its AdSize. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        adInvalidated = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isAdInvalidated() {
        return adInvalidated;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener adListener;

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(adListener);
        }
    }

    public static class AdViewLoadConfig {
        private final AdListener adListener;

        AdViewLoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }
}
