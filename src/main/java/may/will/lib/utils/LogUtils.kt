/*
 * Writes debug log lines tagged with the simple class name of the given application, activity,
 * fragment or class, so each subclass logs under its own name. A null message is logged as an
 * empty string.
 */
package may.will.lib.utils

import android.app.Activity
import android.app.Application
import android.app.Fragment
import android.util.Log

object LogUtils {

    @JvmStatic
    fun logWithApplicationTag(context: Application, message:String?) {
        Log.d(context.javaClass.simpleName, message?:"");
    }

    @JvmStatic
    fun logWithActivityTag(activity: Activity, message:String?) {
        Log.d(activity.javaClass.simpleName, message?:"");
    }

    /**
     * Takes the framework android.app.Fragment, not an AndroidX fragment.
     */
    @JvmStatic
    fun logWithFragmentTag(fragment: Fragment, msg:String?) {
        Log.d(fragment.javaClass.simpleName, msg?:"");
    }

    @JvmStatic
    fun logWithClassTag(tag: Class<*>, msg:String?) {
        Log.d(tag.simpleName, msg?:"");
    }

}
