package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callbacks for the Finish button. Both paths go to HomeActivity, and only onAdDismissedFullScreenContent() also
 * reloads an ad.
 */
class FinishAdCallback extends FullScreenContentCallback {
    final FinishClickListener clickListener;

    FinishAdCallback(FinishClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Goes home after the ad, then loads the next interstitial for later use.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(clickListener.resultsActivity, HomeActivity.class);
        clickListener.resultsActivity.startActivity(intent);
        // Load the next interstitial once this one is closed
        clickListener.interstitialAdHolder.loadAd(clickListener.adUnitId);
    }

    /**
     * On this error path it goes home without requesting another ad.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent = new Intent(clickListener.resultsActivity, HomeActivity.class);
        clickListener.resultsActivity.startActivity(intent);
    }
}
