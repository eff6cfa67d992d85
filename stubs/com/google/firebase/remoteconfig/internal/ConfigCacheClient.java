// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry this build reaches serves: only the members the app calls.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Keeps the last config container in memory (c) in front of its storage file (b). a runs the
 * file work; d holds one client per file name.
 */
public class ConfigCacheClient {
    public static final HashMap d = new HashMap();

    public Executor a;
    public ConfigStorageClient b;
    public Task c;
}
