// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no registry this build reaches serves: a plain stand-in with no consent service, so consent is never required and no form is shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Entry to the consent state. With no consent service, an update finds consent not required. */
public final class UserMessagingPlatform {
    private static LocalConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new LocalConsentInformation();
        return information;
    }

    /** Shows a form only when consent is required and a form is available: never here, so it is dismissed at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private int status = UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            status = NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override public boolean isConsentFormAvailable() { return false; }
        @Override public boolean canRequestAds() { return status == NOT_REQUIRED || status == OBTAINED; }
        @Override public void reset() { status = UNKNOWN; }
    }
}
