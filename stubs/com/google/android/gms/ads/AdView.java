/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app
 * calls. It shows no ads and reaches no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view in the place of a banner; it loads nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing, unlike the SDK's AdView, which fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
