// Stand-in for the mobile ads client, which no package registry serves: no ad is ever served
// here (see README.md, "Stand-ins").
package com.google.android.gms.ads;

/** Callbacks of a shown full-screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
