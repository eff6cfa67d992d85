/*
 * Wraps a fixed array of actions as a callback; each event builds a Marker2 and then checks the
 * array's length.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class ActionArrayRunner implements Callback {
    /**
     * Kept as passed in; onEvent reads it on every event.
     */
    public final Action[] actions;
    public ActionArrayRunner(Action[] actions) {
        this.actions = actions;
    }

    @Override public final void onEvent(LifecycleOwner request, Response response) {
        new Marker2();
        Action[] actions = this.actions;
        if (actions.length > 0) {
            throw null;
        }
        if (actions.length > 0) {
            throw null;
        }
    }
}
