// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.interactive;

import android.content.Context;

/** Where an interactive request comes from: its context and the state kept for it across restarts. */
public interface InteractiveRequestSource {
    Context getContext();

    InteractiveState getInteractiveState();
}
