// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig;

/** A Remote Config failure the server answered, with its HTTP status. */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, Code code) {
        super(detailMessage, code);
        this.httpStatusCode = httpStatusCode;
    }

}
