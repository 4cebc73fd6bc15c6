// Stand-in for the mobile ads client, which no package registry serves: no ad is ever served
// here (see README.md, "Stand-ins").
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
