// Stand-in for the Audience Network ad client, which no package registry serves: no ad is ever
// served here (see README.md, "Stand-ins").
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
