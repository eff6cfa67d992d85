/*
 * An immutable set of conditions: network type, charging, device idle, battery and storage not
 * low, plus content URI triggers with two delays. A Builder assembles it. The mask constructors
 * replace each argument whose bit is set with its default and chain to fuller constructors, ending
 * at the eight-argument one that null-checks and stores everything. Below API level N the Builder
 * drops all content-trigger settings, so instances built there carry an empty trigger set and -1
 * delays. equals and hashCode cover the same eight fields, which keeps them consistent.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.net.Uri;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Constraints {
    public static final Constraints DEFAULT;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final NetworkType requiredNetworkType;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    /**
     * A set of ContentUriTrigger that is never null after construction, because the storing
     * constructor null-checks it.
     */
    public final Set contentUriTriggers;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;

    static {
        new Companion(null);
        // Mask 15 sets bits 1, 2, 4 and 8, so the null type becomes NOT_REQUIRED and all three
        // flags become false. The chain then passes -1 and 0 for the delays with mask 192 (64 +
        // 128), which turns the 0 into -1 and the null set into the empty set.
        DEFAULT = new Constraints(null, false, false, false, 15, null);
    }

    /**
     * Each set mask bit picks the default for one argument in order: 1 is the network, 2 to 16 are
     * the four flags, 32 and 64 are the delays (-1), and 128 is the trigger set. For example, mask
     * 192 keeps everything except the max delay and the set.
     */
    public Constraints(NetworkType networkType, boolean z1, boolean z2, boolean z3, boolean z4, long j, long j1, Set set, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? NetworkType.NOT_REQUIRED : networkType,
                (mask & 2) != 0 ? false : z1,
                (mask & 4) != 0 ? false : z2,
                (mask & 8) != 0 ? false : z3,
                (mask & 16) != 0 ? false : z4,
                (mask & 32) != 0 ? -1 : j,
                (mask & 64) != 0 ? -1 : j1,
                (mask & 128) != 0 ? EmptySetHolder.INSTANCE : set);
    }

    public final boolean hasContentUriTriggers() {
        // Below API level N this returns true without looking at the set; from N on it is true
        // only for a non-empty set.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !contentUriTriggers.isEmpty();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class rather than instanceof, then compares the primitives and
        // the network type by reference before the set.
        if ((other != null) && Constraints.class.equals(other.getClass())) {
            Constraints o = (Constraints) other;
            if (requiresCharging != o.requiresCharging) {
                return false;
            }
            if (requiresDeviceIdle != o.requiresDeviceIdle) {
                return false;
            }
            if (requiresBatteryNotLow != o.requiresBatteryNotLow) {
                return false;
            }
            if (requiresStorageNotLow != o.requiresStorageNotLow) {
                return false;
            }
            if (contentTriggerUpdateDelayMillis != o.contentTriggerUpdateDelayMillis) {
                return false;
            }
            if (contentTriggerMaxDelayMillis != o.contentTriggerMaxDelayMillis) {
                return false;
            }
            if (requiredNetworkType != o.requiredNetworkType) {
                return false;
            }
            return FileSecurityHelper.areEqual(contentUriTriggers, o.contentUriTriggers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over the same fields that equals compares, folding each long's high
        // and low halves together with XOR.
        int result = requiredNetworkType.hashCode() * 31;
        result += requiresCharging ? 1 : 0;
        result *= 31;
        result += requiresDeviceIdle ? 1 : 0;
        result *= 31;
        result += requiresBatteryNotLow ? 1 : 0;
        result *= 31;
        result += requiresStorageNotLow ? 1 : 0;
        result *= 31;
        long ts = contentTriggerUpdateDelayMillis;
        result += (int) (ts ^ (ts >>> 32));
        result *= 31;
        ts = contentTriggerMaxDelayMillis;
        return contentUriTriggers.hashCode() + (result + (int) (ts ^ (ts >>> 32))) * 31;
    }

    @Override
    public final String toString() {
        return "Constraints{" +
                "requiredNetworkType=" + requiredNetworkType +
                ", requiresCharging=" + requiresCharging +
                ", requiresDeviceIdle=" + requiresDeviceIdle +
                ", requiresBatteryNotLow=" + requiresBatteryNotLow +
                ", requiresStorageNotLow=" + requiresStorageNotLow +
                ", contentTriggerUpdateDelayMillis=" + contentTriggerUpdateDelayMillis +
                ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis +
                ", contentUriTriggers=" + contentUriTriggers +
                ", }";
    }

    /**
     * In this four-flag form the second flag becomes batteryNotLow and the third storageNotLow,
     * while deviceIdle is fixed to false.
     */
    public Constraints(NetworkType requiredNetworkType, boolean z1, boolean z2, boolean z3) {
        this(requiredNetworkType, z1, false, z2, z3);
    }

    /**
     * Mask bits 1 to 16 default the network type to NOT_REQUIRED and the four flags to false.
     */
    public Constraints(NetworkType requiredNetworkType, boolean z1, boolean z2, boolean z3, boolean z4, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? NetworkType.NOT_REQUIRED : requiredNetworkType,
                (mask & 2) != 0 ? false : z1,
                (mask & 4) != 0 ? false : z2,
                (mask & 8) != 0 ? false : z3,
                (mask & 16) != 0 ? false : z4);
    }

    public Constraints(NetworkType requiredNetworkType, boolean z1, boolean z2, boolean z3, boolean z4) {
        // Mask 192 makes the target substitute -1 for the 0 max delay and the empty set for null,
        // so both delays end up -1.
        this(requiredNetworkType, z1, z2, z3, z4, -1, 0, null, 192, null);
    }

    /**
     * The same masking for the four-flag form; the DEFAULT instance is built through here with
     * mask 15.
     */
    public Constraints(NetworkType requiredNetworkType, boolean z1, boolean z2, boolean z3, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? NetworkType.NOT_REQUIRED : requiredNetworkType,
                (mask & 2) != 0 ? false : z1,
                (mask & 4) != 0 ? false : z2,
                (mask & 8) != 0 ? false : z3);
    }

    public Constraints(NetworkType requiredNetworkType, boolean z1, boolean z2, boolean z3, boolean z4, long delayMillis, long maxTimestamp, Set<ContentUriTrigger> triggers) {
        // getClass() on a null reference throws NullPointerException, so these two calls reject a
        // null network type or trigger set before any field is assigned.
        requiredNetworkType.getClass();
        triggers.getClass();
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = z1;
        this.requiresDeviceIdle = z2;
        this.requiresBatteryNotLow = z3;
        requiresStorageNotLow = z4;
        contentTriggerUpdateDelayMillis = delayMillis;
        contentTriggerMaxDelayMillis = maxTimestamp;
        contentUriTriggers = triggers;
    }

    /**
     * Copies every field; the trigger set reference is shared with the source, not duplicated.
     */
    public Constraints(Constraints other) {
        other.getClass();
        requiresCharging = other.requiresCharging;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiredNetworkType = other.requiredNetworkType;
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresStorageNotLow = other.requiresStorageNotLow;
        contentUriTriggers = other.contentUriTriggers;
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
    }

    /**
     * Mutable staging for a Constraints. It starts with no network requirement, false flags, -1
     * delays and an empty LinkedHashSet that keeps insertion order.
     */
    public static final class Builder {
        public NetworkType requiredNetworkType;
        public long contentTriggerUpdateDelayMillis;
        public long contentTriggerMaxDelayMillis;
        public Set contentUriTriggers;
        public boolean requiresCharging;
        public boolean requiresDeviceIdle;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;

        public Builder() {
            requiredNetworkType = NetworkType.NOT_REQUIRED;
            contentTriggerUpdateDelayMillis = -1;
            contentTriggerMaxDelayMillis = -1;
            contentUriTriggers = new LinkedHashSet();
        }

        /**
         * The defaults are set first so that, below API level N, the trigger fields stay at -1 and
         * an empty set even when the source holds other values.
         */
        public Builder(Constraints constraints) {
            constraints.getClass();
            requiredNetworkType = NetworkType.NOT_REQUIRED;
            contentTriggerUpdateDelayMillis = -1;
            contentTriggerMaxDelayMillis = -1;
            contentUriTriggers = new LinkedHashSet();
            requiresCharging = constraints.requiresCharging;
            requiresDeviceIdle = constraints.requiresDeviceIdle;
            requiredNetworkType = constraints.requiredNetworkType;
            requiresBatteryNotLow = constraints.requiresBatteryNotLow;
            requiresStorageNotLow = constraints.requiresStorageNotLow;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentTriggerUpdateDelayMillis = constraints.contentTriggerUpdateDelayMillis;
                contentTriggerMaxDelayMillis = constraints.contentTriggerMaxDelayMillis;
                Set<ContentUriTrigger> orig = constraints.contentUriTriggers;
                contentUriTriggers = CollectionUtils.toMutableSet(orig);
            }
        }

        /**
         * Below API level N the trigger set and both delays are ignored, so the result carries the
         * empty set and -1, -1 whatever the builder holds.
         */
        public final Constraints build() {
            Set contentUris = EmptySetHolder.INSTANCE;
            long delay = -1;
            long max = -1;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUris = CollectionUtils.toSet(contentUriTriggers);
                delay = contentTriggerUpdateDelayMillis;
                max = contentTriggerMaxDelayMillis;
            }

            NetworkType networkType = requiredNetworkType;
            boolean charging = requiresCharging;
            boolean deviceIdle = requiresDeviceIdle;
            boolean batteryNotLow = requiresBatteryNotLow;
            boolean storageNotLow = requiresStorageNotLow;

            return new Constraints(
                    networkType,
                    charging,
                    deviceIdle,
                    batteryNotLow,
                    storageNotLow,
                    delay,
                    max,
                    contentUris);
        }
    }

    /**
     * Pairs a URI with a descendant flag; both take part in equals and hashCode.
     */
    public static final class ContentUriTrigger {
        public final Uri uri;
        public final boolean isTriggeredForDescendants;

        public ContentUriTrigger(Uri uri, boolean isTriggeredForDescendants) {
            uri.getClass();
            this.uri = uri;
            this.isTriggeredForDescendants = isTriggeredForDescendants;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            Class<?> c = (other != null) ? other.getClass() : null;
            if (ContentUriTrigger.class.equals(c)) {
                other.getClass();
                ContentUriTrigger o = (ContentUriTrigger) other;
                if (uri.equals(o.uri) && (isTriggeredForDescendants == o.isTriggeredForDescendants)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
            return (uri.hashCode() * 31) + (isTriggeredForDescendants ? 1231 : 1237);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
