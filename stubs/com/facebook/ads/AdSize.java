/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
 * that may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    BANNER_HEIGHT_90(90),
    RECTANGLE_HEIGHT_250(250);

    /** In dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
