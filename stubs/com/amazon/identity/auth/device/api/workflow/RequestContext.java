// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.api.workflow;

import com.amazon.identity.auth.device.interactive.InteractiveRequestSource;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The context of interactive requests: an id, the request source, and the listeners registered per request type. */
public final class RequestContext {
    public final UUID id;
    public final InteractiveRequestSource requestSource;
    /** Listeners by request type; lock on the map to change it. */
    public final Map<String, Set<Object>> listeners = new HashMap<>();

    private RequestContext(InteractiveRequestSource requestSource) {
        this.id = UUID.randomUUID();
        this.requestSource = requestSource;
    }

    public static RequestContext create(InteractiveRequestSource requestSource) {
        return new RequestContext(requestSource);
    }
}
