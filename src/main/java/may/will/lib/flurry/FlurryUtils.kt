/*
 * Starts the Flurry analytics agent through its builder, either with only a listener or with every
 * builder option supplied by the caller. Both overloads write a debug line and then do nothing
 * more when the context or API key is null, so a missing key raises no error. In both, the
 * listener's only work is a debug line when a session starts.
 */
package may.will.lib.flurry

import android.content.Context
import android.util.Log

import com.flurry.android.Consent
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryAgentListener
import com.flurry.android.FlurryModule

object FlurryUtils {


    private val TAG: String = "FlurryUtils";


    @JvmStatic
    public fun init(context: Context?, apiKey: String?) {
        Log.d(TAG, "init()");
        // A null context or key skips the builder entirely, so the agent is never built by this
        // call.
        if (context != null && apiKey != null) {
            FlurryAgent.Builder().withListener(object : FlurryAgentListener {
                override fun onSessionStarted() {
                    Log.d(TAG, "onSessionStarted()");
                }
            }).build(context, apiKey);
        }
    }

    /**
     * Overload that passes each argument unchanged to its matching builder setter. It uses the
     * same listener and the same null checks as the short overload.
     */
    @JvmStatic
    public fun init(context: Context?, apiKey: String?, captureUncaughtExceptions: Boolean, consent: Consent, continueSessionMillis: Long, dataSaleOptOut: Boolean, includeBackgroundSessionsInMetrics: Boolean, logEnabled: Boolean, logLevel: Int, module: FlurryModule, performanceMetrics: Int, pulseEnabled: Boolean, sessionForceStart: Boolean, sslPinningEnabled: Boolean) {
        Log.d(TAG, "init()");
        if (context != null && apiKey != null) {
            FlurryAgent.Builder()
                .withCaptureUncaughtExceptions(captureUncaughtExceptions)
                .withConsent(consent)
                .withContinueSessionMillis(continueSessionMillis)
                .withDataSaleOptOut(dataSaleOptOut)
                .withIncludeBackgroundSessionsInMetrics(includeBackgroundSessionsInMetrics)
                .withListener(object : FlurryAgentListener {
                    override fun onSessionStarted() {
                        Log.d(TAG, "onSessionStarted()");
                    }
                })
                .withLogEnabled(logEnabled)
                .withLogLevel(logLevel)
                .withModule(module)
                .withPerformanceMetrics(performanceMetrics)
                .withPulseEnabled(pulseEnabled)
                .withSessionForceStart(sessionForceStart)
                .withSslPinningEnabled(sslPinningEnabled)
                .build(context, apiKey);
        }
    }

}
