// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Fetches config from the Remote Config service. This build has no such service, so every fetch
 * fails with a client exception.
 */
public class ConfigFetchHandler {
    /** The result of one fetch: a is its status (0 when new values came back), b the values. */
    public static class FetchResponse {
        public int a;
        public ConfigContainer b;
    }

    /** Runs the steps after a fetch. */
    public Executor c;
    /** Where fetched values are kept. */
    public ConfigCacheClient f;

    /** Fetches from the service with the installation id and token, at date, with extra headers. */
    public FetchResponse a(String installationId, String token, Date date, HashMap customHeaders) throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("Remote Config is not available in this build.");
    }

    /** Fetches unless the cached values are younger than minimumAgeSeconds. */
    public Task b(Task task, long minimumAgeSeconds, HashMap customHeaders) {
        return Tasks.forException(new FirebaseRemoteConfigClientException("Remote Config is not available in this build."));
    }
}
