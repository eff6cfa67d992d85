// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.interactive;

import android.content.Context;

/** A request source that is a FragmentActivity. */
public final class RequestSourceFragmentActivityWrapper implements InteractiveRequestSource {
    private final androidx.fragment.app.FragmentActivity source;

    public RequestSourceFragmentActivityWrapper(androidx.fragment.app.FragmentActivity source) {
        if (source == null) throw new IllegalArgumentException("source must not be null");
        this.source = source;
    }

    @Override
    public Context getContext() { return source; }

    @Override
    public InteractiveState getInteractiveState() { return InteractiveState.forOwner(source); }
}
