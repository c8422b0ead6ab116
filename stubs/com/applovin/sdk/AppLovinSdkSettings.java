/*
 * Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members that
 * may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
