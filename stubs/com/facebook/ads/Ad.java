// Stand-in for the Audience Network ad client, which no package registry serves: no ad is ever
// served here (see README.md, "Stand-ins").
package com.facebook.ads;

public interface Ad {

    default LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** A load without a config has no listener to tell. */
    default void loadAd() {
    }

    default void loadAd(LoadConfig config) {
        config.fail(this);
    }

    default void destroy() {
    }

    /** What one load carries: the listener that hears how it went. */
    final class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }

        /** Every load ends here: the listener, if any, hears that no ad could be had. */
        void fail(Ad ad) {
            if (listener != null) {
                listener.onError(ad, new AdError("No fill: no ad is served here"));
            }
        }
    }

    final class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
