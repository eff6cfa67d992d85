// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.interactive;

import android.os.Bundle;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** The responses of interactive requests that came while no listener could take them, per request source. */
public final class InteractiveState {
    private static final Map<Object, InteractiveState> STATES = new WeakHashMap<>();
    private final List<Object[]> pending = new ArrayList<>();

    static synchronized InteractiveState forOwner(Object owner) {
        InteractiveState state = STATES.get(owner);
        if (state == null) {
            state = new InteractiveState();
            STATES.put(owner, state);
        }
        return state;
    }

    /** Hands each pending response to the listeners the context registered for its request type. */
    @SuppressWarnings("unchecked")
    public void processPendingResponses(RequestContext context) {
        List<Object[]> responses;
        synchronized (this) {
            responses = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] r : responses) {
            Set<Object> listeners;
            synchronized (context.listeners) {
                Set<Object> set = context.listeners.get((String) r[0]);
                listeners = set == null ? null : new java.util.HashSet<>(set);
            }
            if (listeners == null) continue;
            for (Object l : listeners) if (l instanceof Listener) ((Listener<Bundle, Object>) l).onSuccess((Bundle) r[1]);
        }
    }
}
