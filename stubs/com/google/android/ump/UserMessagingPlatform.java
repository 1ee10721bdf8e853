/*
 * Stand-in for the User Messaging Platform, which is not served here: only the members this app
 * calls. Consent is required, and the form available, until the form has been shown once on this
 * device; showing it records consent as obtained.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        // Succeeds at once and never calls the failure listener; the platform loads the form
        // asynchronously and can fail.
        successListener.onConsentFormLoadSuccess(new ConsentForm(context));
    }
}
