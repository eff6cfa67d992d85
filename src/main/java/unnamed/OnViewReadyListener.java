package unnamed;

import android.view.View;

/**
 * A page that refreshes its content when it becomes the visible one, given its root view.
 */
public interface OnViewReadyListener {

    void onViewReady(View view);
}
