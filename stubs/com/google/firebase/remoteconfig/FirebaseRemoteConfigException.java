// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** A Remote Config failure, with a code saying which kind. */
public class FirebaseRemoteConfigException extends FirebaseException {
    public enum Code {
        UNKNOWN(0), CONFIG_UPDATE_STREAM_ERROR(1), CONFIG_UPDATE_MESSAGE_INVALID(2), CONFIG_UPDATE_NOT_FETCHED(3), CONFIG_UPDATE_UNAVAILABLE(4);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int value() { return value; }
    }

    private final Code code;

    public FirebaseRemoteConfigException(String detailMessage) {
        this(detailMessage, Code.UNKNOWN);
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        this(detailMessage, cause, Code.UNKNOWN);
    }

    public FirebaseRemoteConfigException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause, Code code) {
        super(detailMessage, cause);
        this.code = code;
    }
}
