/*
 * Wraps InterstitialAd.load so the interstitialAd field reflects the outcome of the last load that
 * finished. While a load is in progress, the earlier value stays in place until a callback fires.
 */
package helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial for an ad unit id and holds it: null until one has loaded, and again after
 * a failed load.
 */
public class InterstitialAdHolder {
    private final Activity activity;
    /**
     * Public so callers can read or reset it directly; inside this class it is written only from
     * the load callbacks.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdHolder(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }
}
