// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no registry this build reaches serves: a plain stand-in with no consent service, so consent is never required and no form is shown.
package com.google.android.ump;

/** The parameters of a consent information update. */
public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
