package unnamed;

import android.os.Bundle;

/**
 * Receives the events of a browser tab the app opened: page navigation, the tab's window being
 * minimized, restored or resized, and the browser being ready. Every event is ignored unless a
 * subclass overrides it.
 */
public abstract class NavigationListener {
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    public void onMinimized(Bundle extras) {
    }

    public void onUnminimized(Bundle extras) {
    }

    public void onWarmupCompleted(Bundle extras) {
    }

    public void onMessageChannelReady(Bundle extras) {
    }

    public void onActivityResized(int height, int width, Bundle extras) {
    }
}
