/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app
 * calls. It shows no ads and reaches no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view in the place of a banner. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
