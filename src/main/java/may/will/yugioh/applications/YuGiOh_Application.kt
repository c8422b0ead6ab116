/*
 * Application class that selects AppLovin as the ad network and then starts Flurry with a fixed
 * API key.
 */
package may.will.yugioh.applications

import may.will.lib.ad.AdNetwork
import may.will.lib.application.WillMay5AdApplication
import may.will.lib.flurry.FlurryUtils

class YuGiOh_Application: WillMay5AdApplication(){

    override fun onCreate() {
        // Assigned before super.onCreate(), so the value is already set while the base class's
        // onCreate runs.
        adNetwork = AdNetwork.APPLOVIN;
        super.onCreate()
        FlurryUtils.init(this, "YOUR_FLURRY_API_KEY");
    }

}
