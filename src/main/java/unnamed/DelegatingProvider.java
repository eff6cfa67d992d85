/*
 * Forwards every TrackRepository query to the repository returned by delegate(), which subclasses
 * supply. Four of the forwarders are final, while queryRecords, queryBy and queryRange may be
 * overridden to change what they return.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Set;

public abstract class DelegatingProvider implements TrackRepository {

    @NonNull
    public abstract TrackRepository delegate();

    @Override
    public final Set listIds() {
        return delegate().listIds();
    }

    @Override
    public Collection queryRecords(EntryKey key, int kind) {
        return delegate().queryRecords(key, kind);
    }

    @Override
    public Collection queryBy(Query query, Function1 predicate) {
        return delegate().queryBy(query, predicate);
    }

    @Override
    public Collection queryRange(EntryKey key, int kind) {
        return delegate().queryRange(key, kind);
    }

    @Override
    public final Set listNames() {
        return delegate().listNames();
    }

    @Override
    public final Route findOne(EntryKey key, int kind) {
        return delegate().findOne(key, kind);
    }

    @Override
    public final Set listKeys() {
        return delegate().listKeys();
    }

    /**
     * Recursively unwraps possibly multiple levels of
     * {@link TrackRepository} delegates and returns the first {@link TrackRepository}
     * that is not a {@link DelegatingProvider}.
     *
     * @return The inner-most {@link TrackRepository} delegate.
     */
    @NonNull
    public final TrackRepository unwrapDelegate() {
        // delegate() is called twice per level, so it should return the same object each time; a
        // chain that loops back on itself would recurse until the stack overflows.
        if (delegate() instanceof DelegatingProvider) {
            return ((DelegatingProvider) delegate()).unwrapDelegate();
        }
        return delegate();
    }
}
