/*
 * Stand-in for the User Messaging Platform, which is not served here: only the members this app
 * calls. Consent is required, and the form available, until the form has been shown once on this
 * device; showing it records consent as obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final Context context;

    ConsentForm(Context context) {
        this.context = context;
    }

    /**
     * Shows no form and calls back at once with no error; the platform's form waits for the user's
     * choice.
     */
    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        ConsentInformation.store(context).edit().putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        dismissedListener.onConsentFormDismissed(null);
    }
}
