/*
 * Shows a banner from one of three ad networks in an AppCompat subclass activity, or hides the
 * banner area when no network is set. onCreateAds and onDestroyAds each read the network from the
 * application singleton and pass control to a private create or destroy helper for it. Subclasses
 * provide the Facebook placement ID and the AppLovin ad unit ID. The Facebook and AppLovin views
 * live in fields between the two calls.
 */
package may.will.lib.activity

import android.view.View
import may.will.lib.R
import may.will.lib.ad.AdNetwork
import may.will.lib.admob.AdMobUtils
import may.will.lib.application.WillMay5AdApplication
import may.will.lib.applovin.AppLovinUtils
import may.will.lib.facebook.FacebookAudienceNetworkUtils

/**
 * For this Activity, call these two methods in the onCreate(), onDestroy() of the Activity:
 * onCreateAds(), onDestroyAds()
 *
 * Rewrite two methods (getFacebookAudienceNetworkPlacementID(), getAppLovinAdUnitId())
 *
 * 对于这个 Activity，你需要在 Activity 的 onCreate()，onDestroy() 中调用 这两个方法：
 * onCreateAds()，onDestroyAds()
 *
 * 重写 两个方法（getFacebookAudienceNetworkPlacementID(), getAppLovinAdUnitId()）
 */
abstract class WillMay5AdAppCompatActivity : WillMay5AppCompatActivity() {


    /**
     * Facebook banner set by createFacebookAudienceNetwork and passed to the destroy helper in
     * destroyFacebookAudienceNetwork; it is still null there if the Facebook branch never ran.
     */
    private var adView: com.facebook.ads.AdView? = null

    /**
     * AppLovin view created, given a listener and loaded in createAppLovin.
     */
    private var maxAdView: com.applovin.mediation.ads.MaxAdView? = null

    // here to rewrite it.
    abstract fun getFacebookAudienceNetworkPlacementID() : String
    // here to rewrite it.
    abstract fun getAppLovinAdUnitId() : String

    /**
     * Call this after setContentView, because each branch finds views in the current layout. A
     * missing application instance yields a null network, the same as no network chosen.
     */
    fun onCreateAds(){
        val adNetwork = WillMay5AdApplication.getInstance()?.adNetwork
        when (adNetwork) {
            null -> {
                // findViewById gives null for a view absent from the layout, so the check lets
                // layouts without banner_container skip hiding.
                if (findViewById<View>(R.id.banner_container) != null) {
                    findViewById<View>(R.id.banner_container).visibility = View.GONE
                }
            }
            AdNetwork.ADMOB -> {
                createAdMob()
            }
            AdNetwork.APPLOVIN -> {
                createAppLovin(getAppLovinAdUnitId())
            }
            AdNetwork.FACEBOOK -> {
                createFacebookAudienceNetwork(getFacebookAudienceNetworkPlacementID())
            }
        }
    }

    /**
     * The network is looked up again instead of reusing the value from onCreateAds. A change in
     * between routes teardown to a helper that did not build the ad.
     */
    fun onDestroyAds(){
        val adNetwork = WillMay5AdApplication.getInstance()?.adNetwork
        when (adNetwork) {
            null -> {
                if (findViewById<View>(R.id.banner_container) != null) {
                    findViewById<View>(R.id.banner_container).visibility = View.GONE
                }
            }
            AdNetwork.ADMOB -> {
                destroyAdMob()
            }
            AdNetwork.APPLOVIN -> {
                destroyAppLovin()
            }
            AdNetwork.FACEBOOK -> {
                destroyFacebookAudienceNetwork()
            }
        }
    }

    /**
     * The helper's result, built inside banner_container, replaces whatever adView held before.
     */
    private fun createFacebookAudienceNetwork(placementID: String = getFacebookAudienceNetworkPlacementID()) {
        if (adView != null) {
            adView!!.visibility = View.VISIBLE
        }
        adView = FacebookAudienceNetworkUtils.createBannerHeight50AdView(this, placementID, findViewById(R.id.banner_container))
    }

    private fun destroyFacebookAudienceNetwork() {
        FacebookAudienceNetworkUtils.destroyAdView(adView)
    }

    private fun createAdMob() {
        // The AdMob view is made visible only when the layout contains it; loading is then handed
        // to AdMobUtils with this activity.
        if (findViewById<View>(R.id.admobAdView) != null) {
            findViewById<View>(R.id.admobAdView).visibility = View.VISIBLE
        }
        AdMobUtils.loadAd(this)
    }

    private fun destroyAdMob() {
    }

    private fun createAppLovin(adUnitId: String = getAppLovinAdUnitId()) {
        if (findViewById<View>(R.id.appLovinFrameLayout) != null) {
            findViewById<View>(R.id.appLovinFrameLayout).visibility = View.VISIBLE
        }

        // Order here is create, attach listener, then load.
        maxAdView = AppLovinUtils.createMaxAdView(this, adUnitId);
        AppLovinUtils.setListener(maxAdView)

        AppLovinUtils.loadAd(maxAdView)
    }

    private fun destroyAppLovin() {
    }

}
