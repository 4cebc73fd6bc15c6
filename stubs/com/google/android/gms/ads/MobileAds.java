// Stand-in for the mobile ads client, which no package registry serves: no ad is ever served
// here (see README.md, "Stand-ins").
package com.google.android.gms.ads;

import android.content.Context;

/** The client's entry point. */
public final class MobileAds {
    private MobileAds() {
    }

    /** Starts the client once per process; there is nothing to start here. */
    public static void initialize(Context context) {
    }
}
