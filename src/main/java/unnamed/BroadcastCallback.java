package unnamed;

/**
 * A callback for the answer to a request broadcast: it gets the reply (usually the reply Intent)
 * and whether the request succeeded.
 */
public abstract class BroadcastCallback {
    public abstract void onResult(Object data, Object success);
}
