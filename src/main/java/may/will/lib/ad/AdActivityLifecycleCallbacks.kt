package may.will.lib.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdView
import may.will.lib.R

/**
 * Lets the banners of an activity follow its lifecycle: the AdMob AdView (admobAdView) is resumed,
 * paused and destroyed with the activity, and each AppLovin MaxAdView in appLovinFrameLayout is
 * destroyed with it. An activity whose layout has no such views is left alone.
 */
class AdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        activity.findViewById<AdView>(R.id.admobAdView)?.resume()
    }

    override fun onActivityPaused(activity: Activity) {
        activity.findViewById<AdView>(R.id.admobAdView)?.pause()
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity.findViewById<AdView>(R.id.admobAdView)?.destroy()
        val appLovinFrameLayout = activity.findViewById<ViewGroup>(R.id.appLovinFrameLayout) ?: return
        for (index in 0 until appLovinFrameLayout.childCount) {
            (appLovinFrameLayout.getChildAt(index) as? MaxAdView)?.destroy()
        }
    }
}
