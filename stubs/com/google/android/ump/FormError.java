// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no registry this build reaches serves: a plain stand-in with no consent service, so consent is never required and no form is shown.
package com.google.android.ump;

/** Why a consent request or form failed. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() { return message; }
}
