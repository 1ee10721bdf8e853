/*
 * Stand-in for the User Messaging Platform, which is not served here: only the members this app
 * calls. Consent is required, and the form available, until the form has been shown once on this
 * device; showing it records consent as obtained.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Drops the flag, which the platform's parameters keep.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
