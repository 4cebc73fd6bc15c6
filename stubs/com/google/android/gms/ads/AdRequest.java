// Stand-in for the mobile ads client, which no package registry serves: no ad is ever served
// here (see README.md, "Stand-ins").
package com.google.android.gms.ads;

/** An ad request, made by its Builder. */
public class AdRequest {
    AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
