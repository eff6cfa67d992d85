package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the lifecycle events of an owner. An observer that handles no event keeps the empty
 * default.
 */
public interface Callback {

    default void onEvent(LifecycleOwner source, Response event) {
    }
}
