// Stand-in for the mobile ads client, which no package registry serves: no ad is ever served
// here (see README.md, "Stand-ins").
package com.google.android.gms.ads;

/** What went wrong with an ad, in words. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
