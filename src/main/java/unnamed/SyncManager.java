package unnamed;

/**
 * Sends the stored data to the companion app that syncs it to Google Sheets. The app is reached
 * through DataSyncDispatcher, so its package is the dispatcher's target package.
 */
public final class SyncManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SyncManager instance;

    public static final String packageName = DataSyncDispatcher.targetPackage;

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }
}
