/*
 * Forwards onStart, onStop and onDestroy to each registered ImageTarget, walking the list returned
 * by ListUtils.snapshot instead of the set itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Dispatches lifecycle events to the registered targets.
 */
public final class LifecycleDispatcher implements BandEvent {

    /**
     * Backed by a WeakHashMap, so a target no longer strongly held elsewhere can drop out without
     * being removed, and the order targets are called in is unspecified.
     */
    public final Set<ImageTarget> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onDestroy() {
        ArrayList<ImageTarget> targets = (ArrayList<ImageTarget>) ListUtils.snapshot(listeners);
        for (ImageTarget target : targets) {
            target.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        ArrayList<ImageTarget> targets = (ArrayList<ImageTarget>) ListUtils.snapshot(listeners);
        for (ImageTarget target : targets) {
            target.onStart();
        }
    }

    @Override
    public final void onStop() {
        ArrayList<ImageTarget> targets = (ArrayList<ImageTarget>) ListUtils.snapshot(listeners);
        for (ImageTarget target : targets) {
            target.onStop();
        }
    }
}
