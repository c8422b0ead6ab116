package may.will.lib.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.jvm.JvmStatic
import may.will.lib.R

/**
 * admob utils
 */
object AdMobUtils {

    /**
     * log tag
     */
    private const val TAG = "AdMobUtils"

    /**
     * initialize
     *
     * @param context context
     * @param onInitializationCompleteListener on initialization complete listener
     */
    @JvmOverloads
    @JvmStatic
    fun initialize(
        context: Context,
        onInitializationCompleteListener: OnInitializationCompleteListener? = null,
    ) {
        // The listener is optional. Without one the SDK is still initialized and completion is
        // only logged.
        Log.d(TAG, "initialize")
        // initialize
        MobileAds.initialize(context) {
            Log.d(TAG, "onInitializationComplete()")
            // The initialization status from the SDK is passed through unchanged.
            onInitializationCompleteListener?.onInitializationComplete(it)
        }
    }

    /**
     * load ad
     *
     * @param adView ad view
     * @param adListener ad listener
     */
    @JvmOverloads
    @JvmStatic
    fun loadAd(
        adView: AdView,
        adListener: AdListener? = null,
    ) {
        // Each call builds a fresh AdRequest and replaces the view's adListener with a wrapper.
        // The view is made visible whatever the load outcome.
        Log.d(TAG, "loadAd")
        // load ad request
        val adRequest = AdRequest.Builder().build()
        // load ad
        adView.loadAd(adRequest)
        // set ad listener
        adView.adListener = object : AdListener() {
            /**
             * on ad closed
             */
            override fun onAdClosed() {
                // Every callback below runs the base implementation, logs, then forwards to the
                // caller's listener. When adListener is null, events are only logged.
                super.onAdClosed()
                Log.d(TAG, "onAdClosed()")
                // listener
                adListener?.onAdClosed()
            }

            /**
             * on ad failed to load
             *
             * @param loadAdError ad error
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The same LoadAdError instance goes to the log and to the caller.
                super.onAdFailedToLoad(loadAdError)
                Log.d(TAG, "onAdFailedToLoad($loadAdError)")
                // listener
                adListener?.onAdFailedToLoad(loadAdError)
            }

            /**
             * on ad opened
             */
            override fun onAdOpened() {
                super.onAdOpened()
                Log.d(TAG, "onAdOpened()")
                // listener
                adListener?.onAdOpened()
            }

            /**
             * on ad loaded
             */
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d(TAG, "onAdLoaded()")
                // listener
                adListener?.onAdLoaded()
            }

            /**
             * on ad clicked
             */
            override fun onAdClicked() {
                super.onAdClicked()
                Log.d(TAG, "onAdClicked()")
                // listener
                adListener?.onAdClicked()
            }

            /**
             * on ad impression
             */
            override fun onAdImpression() {
                super.onAdImpression()
                Log.d(TAG, "onAdImpression()")
                // listener
                adListener?.onAdImpression()
            }
        }
        // set visibility
        adView.visibility = View.VISIBLE
    }

    /**
     * load ad
     *
     * @param activity activity
     * @param adView ad view
     * @param adListener ad listener
     */
    @JvmOverloads
    @JvmStatic
    fun loadAd(
        activity: Activity,
        adView: AdView = activity.findViewById(R.id.admobAdView),
        adListener: AdListener? = null,
    ) {
        // With no adView given, the activity's current layout must contain a view with id
        // admobAdView.
        loadAd(
            adView = adView,
            adListener = adListener,
        )
    }
}
