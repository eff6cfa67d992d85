package unnamed;

/** The JSON (written with Gson) that uploads one value to the health channel under its key. */
public final class SyncPayload {
    public String key;
    public Object value;
}
