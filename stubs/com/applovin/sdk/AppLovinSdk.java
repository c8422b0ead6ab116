/*
 * Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members that
 * may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.applovin.sdk;

import android.content.Context;

/** One SDK for the process, whichever context asks for it. */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Nothing to start without a network: the listener gets the configuration at once. */
    public void initializeSdk(SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration(mediationProvider));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
