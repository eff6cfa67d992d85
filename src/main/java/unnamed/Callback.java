package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the lifecycle events of an owner. An observer that handles no event keeps the empty
 * default.
 */
public interface Callback {

    default void onEvent(LifecycleOwner source, Lifecycle.Event event) {
    }
}
