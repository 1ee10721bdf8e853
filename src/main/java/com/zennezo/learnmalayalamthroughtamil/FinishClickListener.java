/*
 * Handles the Finish button on the results screen: when an interstitial is already loaded, it
 * attaches a FinishAdCallback, which reads this listener's three fields, and shows the ad.
 * Otherwise it goes straight to HomeActivity.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.view.View;

import helpers.InterstitialAdHolder;

class FinishClickListener implements View.OnClickListener {
    final ResultsActivity resultsActivity;
    final InterstitialAdHolder interstitialAdHolder;
    final String adUnitId;

    FinishClickListener(ResultsActivity resultsActivity, InterstitialAdHolder interstitialAdHolder, String adUnitId) {
        this.resultsActivity = resultsActivity;
        this.interstitialAdHolder = interstitialAdHolder;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onClick(View v) {
        // A null ad means none has loaded yet, and the else branch then navigates without waiting
        // for one.
        if (interstitialAdHolder.interstitialAd != null) {
            interstitialAdHolder.interstitialAd.setFullScreenContentCallback(new FinishAdCallback(FinishClickListener.this));
            interstitialAdHolder.interstitialAd.show(resultsActivity);
        } else {
            Intent intent = new Intent(resultsActivity, HomeActivity.class);
            resultsActivity.startActivity(intent);
        }
    }
}
