/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
 * that may.will.lib calls. No network is reached and no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /** Nothing to start without a network: the listener is told at once that it succeeded. */
        public void initialize() {
            if (initListener != null) {
                initListener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "Initialized";
                    }
                });
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }
}
