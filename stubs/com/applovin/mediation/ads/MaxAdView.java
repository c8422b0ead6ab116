/*
 * Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members that
 * may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * A banner view. A load is answered later on the main thread, to the listener set by then, that
 * no ad is available; destroy() drops an answer still pending.
 */
public class MaxAdView extends View {
    private static final String TAG = "MaxAdView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    /** A banner as wide as its parent lets it be and 50dp tall. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        Log.d(TAG, "destroy()");
        handler.removeCallbacksAndMessages(null);
    }
}
