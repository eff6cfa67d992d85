// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.map.device.utils;

import android.util.Log;

/** The SDK's log: messages with a detail part. */
public final class MAPLog {
    private MAPLog() {
    }

    public static void i(String tag, String message, String detail, Throwable t) {
        Log.i(tag, detail == null ? message : message + " " + detail, t);
    }
}
