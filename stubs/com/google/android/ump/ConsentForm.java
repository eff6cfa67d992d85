// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no registry this build reaches serves: a plain stand-in with no consent service, so consent is never required and no form is shown.
package com.google.android.ump;

/** A consent form. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
