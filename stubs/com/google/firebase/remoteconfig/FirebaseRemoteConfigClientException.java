// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig;

/** A Remote Config failure on this side (no installation id or token, a bad response, ...). */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public FirebaseRemoteConfigClientException(String detailMessage, Code code) {
        super(detailMessage, code);
    }

    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause, Code code) {
        super(detailMessage, cause, code);
    }
}
