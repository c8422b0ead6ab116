/*
 * Initializes exactly one ad SDK at startup, chosen by adNetwork (AppLovin unless changed), and
 * then registers ad lifecycle callbacks. The parent's onCreate runs first, so its logging
 * callbacks are registered before the ad ones.
 */
package may.will.lib.application

import may.will.lib.ad.AdActivityLifecycleCallbacks
import may.will.lib.ad.AdNetwork
import may.will.lib.admob.AdMobUtils
import may.will.lib.applovin.AppLovinUtils
import may.will.lib.facebook.FacebookAudienceNetworkUtils
import kotlin.jvm.JvmStatic

/**
 * will may5 ad application
 */
open class WillMay5AdApplication : WillMay5Application {

    /**
     * This instance is separate from the parent's private one, and both are set in onCreate.
     */
    companion object {
        /**
         * instance
         */
        private var instance: WillMay5AdApplication? = null

        /**
         * get instance
         *
         * @return instance
         */
        @JvmStatic
        fun getInstance(): WillMay5AdApplication? {
            // Null until onCreate has run.
            return instance
        }
    }

    /**
     * constructor
     */
    constructor() : super() {
    }

    /**
     * ad network
     */
    var adNetwork: AdNetwork? = AdNetwork.APPLOVIN

    /**
     * on create
     */
    override fun onCreate() {
        // Must stay first so the parent's setup comes before any ad work.
        super.onCreate()
        // instance
        instance = this
        // initialize
        when (adNetwork) {
            AdNetwork.ADMOB -> AdMobUtils.initialize(
                context = this,
            )
            AdNetwork.APPLOVIN -> {
                // The mediation provider is set before initializeSdk. The default argument makes
                // it "max".
                AppLovinUtils.setMediationProvider(
                    context = this,
                )
                AppLovinUtils.initializeSdk(context = this)
                // With its default false argument, this turns verbose logging off.
                AppLovinUtils.setVerboseLogging(context = this)
            }
            AdNetwork.FACEBOOK -> FacebookAudienceNetworkUtils.initialize(this)
            // With no network, no SDK is initialized, but the callbacks below are still
            // registered.
            null -> {}
        }
        // register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks())
    }
}
