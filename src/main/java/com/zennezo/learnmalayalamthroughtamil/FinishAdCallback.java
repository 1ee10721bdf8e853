package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;

import t0.b_2;
import t0.l_2;

/**
 * Interstitial callbacks for the Finish button. Both paths go to HomeActivity, and only b() also
 * reloads an ad.
 */
class FinishAdCallback extends l_2 {
    final FinishClickListener clickListener;

    FinishAdCallback(FinishClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Goes home after the ad, then loads the next interstitial for later use.
     */
    @Override
    public void b() {
        Intent intent = new Intent(clickListener.resultsActivity, HomeActivity.class);
        clickListener.resultsActivity.startActivity(intent);
        // Load the next interstitial once this one is closed
        clickListener.interstitialAdHolder.loadAd(clickListener.adUnitId);
    }

    /**
     * On this error path it goes home without requesting another ad.
     */
    @Override
    public void c(b_2 adError) {
        Intent intent = new Intent(clickListener.resultsActivity, HomeActivity.class);
        clickListener.resultsActivity.startActivity(intent);
    }
}
