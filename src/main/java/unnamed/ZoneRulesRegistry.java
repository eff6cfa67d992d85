/*
 * Holds a concurrent map of time-zone rules keyed by id. On class load it installs a default
 * bootstrap, or keeps one another thread has set, and runs it, unless the initialized flag was
 * already set. throwUnknownZoneId always throws, and the registry's state picks the exception.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ZoneRulesRegistry {

    public static final ConcurrentHashMap zoneRules;


    static {
        new CopyOnWriteArrayList<>();
        zoneRules = new ConcurrentHashMap(512, 0.75f, 2);


        AtomicReference atomicReference = ZoneRulesBootstrap.initializer;
        if (!ZoneRulesBootstrap.initialized.getAndSet(true)) {
            DefaultZoneRulesBootstrap defaultBootstrap = new DefaultZoneRulesBootstrap();
            // Spins until the default is installed or some other bootstrap is present; whichever
            // one is present is then initialized.
            while (!atomicReference.compareAndSet(null, defaultBootstrap) && atomicReference.get() == null) {
            }
            ((ZoneRulesBootstrap) atomicReference.get()).initialize();
        } else {
            ErrorLog.illegalState("Already initialized");
        }
    }

    /**
     * Throws ClassCastException when the id is registered, reports missing data files when the map
     * is empty, and otherwise reports the unknown id.
     */
    public static void throwUnknownZoneId(String id) {
        java.util.Objects.requireNonNull(id, "zoneId");
        if (zoneRules.get(id) != null) {
            throw new ClassCastException();
        }
        if (zoneRules.isEmpty()) {
            throw new ResourceException("No time-zone data files registered");
        }
        throw new ResourceException("Unknown time-zone ID: ".concat(id));
    }

}
