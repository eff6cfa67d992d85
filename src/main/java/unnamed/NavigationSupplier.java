/*
 * Supplies a value for a NavigationHost when invoked, choosing what to build from the mode given
 * at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NavigationSupplier implements Function0 {
    public final int mode;
    public final NavigationHost host;

    public NavigationSupplier(NavigationHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        NavigationHost host = this.host;
        // Mode 0 builds a new NavigationInput, passes it to a(...) on the host's event dispatcher
        // and returns it. Any other mode returns a LazyValue wrapping HostAction(host, 8).
        switch (i) {
            case 0: {
                int initMarker = NavigationHost.classInit;
                NavigationInput controller = new NavigationInput();
                host.getNavigationEventDispatcher().a(controller);
                return controller;
            }
            default: {
                int initMarker = NavigationHost.classInit;
                LazyValue lazyValue = new LazyValue(new HostAction(host, 8));
                return lazyValue;
            }
        }
    }
}
