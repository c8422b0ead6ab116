package may.will.lib.applovin

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import kotlin.jvm.JvmStatic
import may.will.lib.R

/**
 * app lovin utils
 */
object AppLovinUtils {

    /**
     * log tag
     */
    private const val TAG = "AppLovinUtils"

    /**
     * set mediation provider
     *
     * @param context context
     * @param mediationProvider mediation provider
     */
    @JvmOverloads
    @JvmStatic
    fun setMediationProvider(
        context: Context,
        mediationProvider: String = "max",
    ) {
        // The default provider is "max". The setting goes on the SDK instance for this context, so
        // it must come before initializeSdk to apply at startup.
        AppLovinSdk.getInstance(context).setMediationProvider(
            mediationProvider,
        )
    }

    /**
     * initialize sdk
     *
     * @param context context
     */
    @JvmStatic
    fun initializeSdk(
        context: Context,
    ) {
        // initialize
        AppLovinSdk.getInstance(context).initializeSdk { config ->
            Log.d(TAG, "onSdkInitialized($config)")
        }
    }

    /**
     * set verbose logging
     *
     * @param context context
     * @param isVerboseLoggingEnabled whether verbose logging
     */
    @JvmOverloads
    @JvmStatic
    fun setVerboseLogging(
        context: Context,
        isVerboseLoggingEnabled: Boolean = false,
    ) {
        // set verbose logging
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(isVerboseLoggingEnabled)
    }

    /**
     * create a max ad view
     *
     * @param activity activity
     * @param adUnitId ad unit id
     * @param bannerContainer view container
     * @return a max ad view
     */
    @JvmOverloads
    @JvmStatic
    fun createMaxAdView(
        activity: Activity?,
        adUnitId: String? = activity?.getString(R.string.applovin_adUnitId),
        bannerContainer: FrameLayout? = activity?.findViewById(R.id.appLovinFrameLayout),
    ): MaxAdView? {
        Log.d(TAG, "createBannerAd()")
        // All defaults come from the activity, so a null activity gives null. It also gives null
        // when the layout has no appLovinFrameLayout.
        if (activity == null || adUnitId == null || bannerContainer == null) {
            return null
        }
        // create max ad view
        val adView = MaxAdView(adUnitId, activity)
        // get width and height
        val width = FrameLayout.LayoutParams.MATCH_PARENT
        // The banner spans the container's width and takes its own height.
        val height = FrameLayout.LayoutParams.WRAP_CONTENT
        // add ad view
        bannerContainer.addView(adView, 0, FrameLayout.LayoutParams(width, height))
        // The view is placed at index 0, under the container's other children. It is returned
        // unloaded, so callers should call setListener and then loadAd.
        return adView
    }

    /**
     * set listener
     *
     * @param maxAdView A MaxAdView to set a listener to
     * @param maxAdViewAdListener A listener
     */
    @JvmOverloads
    @JvmStatic
    fun setListener(
        maxAdView: MaxAdView?,
        maxAdViewAdListener: MaxAdViewAdListener? = null,
    ) {
        Log.d(TAG, "setListener()")
        // A null view is ignored and no listener is attached.
        if (maxAdView == null) {
            return
        }
        // set listener
        maxAdView.setListener(object : MaxAdViewAdListener {
            /**
             * on ad loaded
             *
             * @param maxAd max ad
             */
            override fun onAdLoaded(maxAd: MaxAd) {
                // Each callback logs, then forwards to the caller's listener. A null listener
                // means events are only logged.
                Log.d(TAG, "onAdLoaded($maxAd)")
                maxAdViewAdListener?.onAdLoaded(maxAd)
            }

            /**
             * on ad displayed
             *
             * @param maxAd max ad
             */
            override fun onAdDisplayed(maxAd: MaxAd) {
                Log.d(TAG, "onAdDisplayed($maxAd)")
                maxAdViewAdListener?.onAdDisplayed(maxAd)
            }

            /**
             * on ad hidden
             *
             * @param maxAd max ad
             */
            override fun onAdHidden(maxAd: MaxAd) {
                Log.d(TAG, "onAdHidden($maxAd)")
                maxAdViewAdListener?.onAdHidden(maxAd)
            }

            /**
             * on ad clicked
             *
             * @param maxAd max ad
             */
            override fun onAdClicked(maxAd: MaxAd) {
                Log.d(TAG, "onAdClicked($maxAd)")
                maxAdViewAdListener?.onAdClicked(maxAd)
            }

            /**
             * on ad load failed
             *
             * @param adUnitId ad unit id
             * @param error max error
             */
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // A failed load gives the ad unit id instead of a MaxAd.
                Log.d(TAG, "onAdLoadFailed($adUnitId, $error)")
                maxAdViewAdListener?.onAdLoadFailed(adUnitId, error)
            }

            /**
             * on ad display failed
             *
             * @param ad max ad
             * @param error max error
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Log.d(TAG, "onAdDisplayFailed($ad, $error)")
                maxAdViewAdListener?.onAdDisplayFailed(ad, error)
            }

            /**
             * on ad expanded
             *
             * @param maxAd max ad
             */
            override fun onAdExpanded(maxAd: MaxAd) {
                Log.d(TAG, "onAdExpanded($maxAd)")
                maxAdViewAdListener?.onAdExpanded(maxAd)
            }

            /**
             * on ad collapsed
             *
             * @param maxAd max ad
             */
            override fun onAdCollapsed(maxAd: MaxAd) {
                Log.d(TAG, "onAdCollapsed($maxAd)")
                maxAdViewAdListener?.onAdCollapsed(maxAd)
            }
        })
    }

    /**
     * load ad
     *
     * @param maxAdView A MaxAdView to load ad
     */
    @JvmStatic
    fun loadAd(
        maxAdView: MaxAdView?,
    ) {
        Log.d(TAG, "loadAd()")
        // A null view, such as a failed createMaxAdView, is skipped without loading.
        if (maxAdView == null) {
            return
        }
        // Attach the listener before this call, or callbacks from this load are neither logged nor
        // forwarded.
        maxAdView.loadAd()
    }
}
