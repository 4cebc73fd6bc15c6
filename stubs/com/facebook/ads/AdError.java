// Stand-in for the Audience Network ad client, which no package registry serves: no ad is ever
// served here (see README.md, "Stand-ins").
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
