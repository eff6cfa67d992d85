/*
 * Singleton factory that refuses every call. create checks that both arguments are non-null, then
 * always throws UnsupportedOperationException, so any path that reaches it fails at once.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DisabledCallFactory extends CallRoute.Factory {

    public static final DisabledCallFactory INSTANCE = new DisabledCallFactory(null);

    @Override
    public final CallHandle create(CallRoute route, CallOptions options) {
        route.getClass();
        options.getClass();
        throw new UnsupportedOperationException("Should not be called");
    }

    public DisabledCallFactory(DefaultConstructorMarker marker) {
        super(marker);
    }
}
