// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

/** One fetched set of config values. a is the container as JSON, the form it is stored in. */
public class ConfigContainer {
    public JSONObject a;
}
