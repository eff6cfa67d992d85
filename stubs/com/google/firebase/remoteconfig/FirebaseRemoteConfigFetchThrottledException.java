// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig;

/** A fetch refused because fetches are throttled until the given time. */
public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        this("Fetch was throttled.", throttleEndTimeMillis);
    }

    public FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

}
