package unnamed;

import java.io.Closeable;

/**
 * Ends the voice-assistant data store's session off the caller's thread (DispatchTask2 kind 0
 * stop): a session that can be closed is closed, and the store lets go of it.
 */
public final class StopSessionTask implements Runnable {
    public final ActivityHolder4 dataStore;

    public StopSessionTask(ActivityHolder4 dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public final void run() {
        Object session = this.dataStore.session;
        this.dataStore.session = null;
        if (session instanceof Closeable) {
            try {
                ((Closeable) session).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
