/*
 * Declares lookups over stored routes by query, key and range, listings of keys, names and ids,
 * and a shared default factory constant.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.Set;

public interface TrackRepository {
    Defaults5 defaultFactory = Defaults5.INSTANCE;

    Collection queryBy(Query query, Function1 predicate2);

    Set listKeys();

    Collection queryRange(EntryKey entryKey, int i);

    Set listNames();

    Collection queryRecords(EntryKey entryKey, int i);

    Route findOne(EntryKey entryKey, int i);

    Set listIds();
}
