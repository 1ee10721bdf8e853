/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app
 * calls. It shows no ads and reaches no server.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no dimensions, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
