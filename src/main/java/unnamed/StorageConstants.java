package unnamed;

/**
 * Log tag of the storage state tracker (StorageStateReceiver).
 */
public final class StorageConstants {
    public static final String TAG = Logger2.tagWithPrefix("StorageNotLowTracker");

    private StorageConstants() {
    }
}
