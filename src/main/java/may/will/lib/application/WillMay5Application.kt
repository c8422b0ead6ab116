package may.will.lib.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import kotlin.jvm.JvmStatic
import may.will.lib.utils.LogUtils

/**
 * will may5 application
 */
@Suppress("unused")
open class WillMay5Application : MultiDexApplication, Application.ActivityLifecycleCallbacks {

    /**
     * The stored instance is null until onCreate runs. Any process that never creates this
     * application class leaves it null.
     */
    companion object {
        /**
         * instance
         */
        private var instance: WillMay5Application? = null

        /**
         * get instance
         *
         * @return instance
         */
        @JvmStatic
        fun getInstance(): WillMay5Application? {
            // Callers must handle null, for example when this is called before onCreate. Under
            // WillMay5AdApplication, this and the subclass accessor return the same object.
            return instance
        }
    }

    /**
     * constructor
     */
    constructor() : super() {
    }

    /**
     * on create
     */
    override fun onCreate() {
        // MultiDexApplication's onCreate runs first. Then the instance is stored, and this class
        // registers itself for activity lifecycle callbacks, so every listed transition of every
        // activity is logged with that activity's tag.
        super.onCreate()
        // instance
        instance = this
        // log
        LogUtils.logWithApplicationTag(context = this, message = "onCreate")
        // register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * on activity created
     *
     * @param activity activity
     * @param savedInstanceState bundle
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityCreated")
    }

    /**
     * on activity started
     *
     * @param activity activity
     */
    override fun onActivityStarted(activity: Activity) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityStarted")
    }

    /**
     * on activity resumed
     *
     * @param activity activity
     */
    override fun onActivityResumed(activity: Activity) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityResumed")
    }

    /**
     * on activity paused
     *
     * @param activity activity
     */
    override fun onActivityPaused(activity: Activity) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityPaused")
    }

    /**
     * on activity stopped
     *
     * @param activity activity
     */
    override fun onActivityStopped(activity: Activity) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityStopped")
    }

    /**
     * on activity save instance state
     *
     * @param activity activity
     * @param outState bundle
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivitySaveInstanceState")
    }

    /**
     * on activity destroyed
     *
     * @param activity activity
     */
    override fun onActivityDestroyed(activity: Activity) {
        // log
        LogUtils.logWithActivityTag(activity = activity, message = "onActivityDestroyed")
    }
}
