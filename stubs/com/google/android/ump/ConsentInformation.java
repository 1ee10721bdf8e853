/*
 * Stand-in for the User Messaging Platform, which is not served here: only the members this app
 * calls. Consent is required, and the form available, until the form has been shown once on this
 * device; showing it records consent as obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    /** The values getConsentStatus returns. */
    public interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        // Starts at REQUIRED; the platform also reports an UNKNOWN status, which this stub never
        // gives.
        return store(context).getInt("status", ConsentStatus.REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() == ConsentStatus.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Ignores the parameters and succeeds at once without a server; the platform updates
        // asynchronously and may report failure.
        successListener.onConsentInfoUpdateSuccess();
    }
}
