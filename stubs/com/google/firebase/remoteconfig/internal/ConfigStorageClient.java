// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

/** The file a config container is stored in: a is the context whose files dir holds it, b its file name. */
public class ConfigStorageClient {
    public Context a;
    public String b;
}
