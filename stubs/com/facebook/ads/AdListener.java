/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
 * that may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
