/*
 * Restarts image requests when a connectivity callback reports that the state has turned active.
 * Under the manager's lock, each tracked request that has neither completed nor been cleared is
 * cleared and then restarted at once. If the tracker is paused, the cleared request is queued in
 * its pending list instead.
 */
package unnamed;

import java.util.ArrayList;

public final class ActiveStateListener implements ConnectivityCallback {

    public final ImageRequestManager monitor;
    public final ImageRequestTracker tracker;

    public ActiveStateListener(ImageRequestManager monitor, ImageRequestTracker tracker) {
        this.monitor = monitor;
        this.tracker = tracker;
    }

    @Override
    public final void onActiveChanged(boolean active) {
        if (active) {
            ImageRequestManager monitor = this.monitor;
            synchronized (monitor) {
                ImageRequestTracker tracker = this.tracker;
                for (ImageRequest child : (ArrayList<ImageRequest>) CollectionSnapshots.snapshot(tracker.requests)) {
                    // Only in-flight requests are touched; requests that have already completed or
                    // been cleared are left alone.
                    if (!child.isComplete() && !child.isCleared()) {
                        // The request is always cleared before it is begun again or queued, so a
                        // restart never runs on top of the old attempt.
                        child.clear();
                        if (!tracker.paused) {
                            child.begin();
                        } else {
                            tracker.pendingRequests.add(child);
                        }
                    }
                }
            }
        }
    }
}
