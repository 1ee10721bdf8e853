/*
 * Gives its subclasses one helper that builds a fresh banner AdView from the ad unit id string
 * resource and shows it in a container the caller picks.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base of the screens that show a banner ad.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Puts one banner AdView into the container, in place of any earlier one, and loads it.
     */
    public void loadBannerAd(FrameLayout container) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        // Clearing first means a second call replaces the banner instead of adding a second one
        // beside it.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
