/*
 * Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members that
 * may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
