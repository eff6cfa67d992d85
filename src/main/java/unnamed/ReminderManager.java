package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The phone's side of a workout that the band runs with the phone's help (the phone's location,
 * live workout data shown on the band): one per band manager, made when the band or the service
 * first asks for it and dropped on release.
 */
public final class ReminderManager {

    private static final Map<BLEManager, ReminderManager> INSTANCES = new WeakHashMap<>();

    public final BLEManager manager;
    /** A workout runs over the link: from update until stop. */
    public volatile boolean enabled;
    /** The workout type of the running workout. */
    public volatile int workoutType;
    /** The band's end of the link, that live updates go to. */
    public final Link bus = new Link();
    /** The band's end of the link while the link is up; null before and after. */
    public volatile Link current;
    /** Set while the workout's first location update is still to be sent. */
    public final AtomicBoolean firstUpdate = new AtomicBoolean(true);

    private ReminderManager(BLEManager manager) {
        this.manager = manager;
    }

    /** The manager's link, made on first use. */
    public static ReminderManager get(BLEManager manager) {
        synchronized (INSTANCES) {
            ReminderManager instance = INSTANCES.get(manager);
            if (instance == null) {
                instance = new ReminderManager(manager);
                INSTANCES.put(manager, instance);
            }
            return instance;
        }
    }

    public static ReminderManager create(BLEManager manager) {
        return get(manager);
    }

    public static ReminderManager attach(BLEManager manager) {
        return get(manager);
    }

    /** The manager's link if one was made, else null. */
    public static ReminderManager from(BLEManager manager) {
        synchronized (INSTANCES) {
            return INSTANCES.get(manager);
        }
    }

    public static ReminderManager forBand(BLEManager manager) {
        return from(manager);
    }

    /** A workout of workoutType starts over the link. */
    public void update(BLEManager manager, int workoutType) {
        this.workoutType = workoutType;
        this.enabled = true;
        this.firstUpdate.set(true);
        this.current = bus;
    }

    public void stop() {
        this.enabled = false;
        this.current = null;
        bus.active = false;
    }

    /** Stops the link and forgets it, so the next request makes a new one. */
    public void release() {
        stop();
        synchronized (INSTANCES) {
            if (INSTANCES.get(manager) == this) {
                INSTANCES.remove(manager);
            }
        }
    }

    /** The band's end of the link. */
    public static final class Link {
        /** The band listens for live updates. */
        public volatile boolean active;
        /** 1 while the band shows navigation rather than a workout. */
        public volatile int mode;

        public boolean hasListeners() {
            return active;
        }

        /**
         * Sends command with its data to the band. The link's packets are not in this build:
         * nothing is sent (false).
         */
        public boolean post(WorkoutCommand command, ColumnKey data) {
            return false;
        }
    }
}
