// Stand-in for the Audience Network ad client, which no package registry serves: no ad is ever
// served here (see README.md, "Stand-ins").
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // Here initialization completes at once, inside initialize, and the listener hears a
            // fixed message; the real client initializes in the background.
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult("Stand-in: no ad is served here"));
            }
        }
    }
}
