/*
 * Immutable time of day paired with a fixed zone offset, speaking the temporal field, unit,
 * adjuster and query protocol. ChronoFieldType fields are answered by the wrapped time, except
 * OFFSET_SECONDS, which reads the offset; other fields and units are handed back to act on this
 * object themselves. Every change goes through with(time, offset), which returns this when nothing
 * differs. Ordering compares the instant on a shared time line first and the local time second.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public final class OffsetTime extends TemporalDataHolder implements TemporalObject, Comparable, Serializable {
    public static final int ZERO;
    private static final long serialVersionUID = 7264499704384272492L;
    public final TimeOfDay time;
    public final FixedZoneId offset;

    static {
        ZERO = 0;
        new OffsetTime(TimeOfDay.MIN, FixedZoneId.MAX);
        new OffsetTime(TimeOfDay.MAX, FixedZoneId.MIN);
    }

    public OffsetTime(TimeOfDay timeOfDay, FixedZoneId fixedZoneId) {
        java.util.Objects.requireNonNull(timeOfDay, "time");
        this.time = timeOfDay;
        java.util.Objects.requireNonNull(fixedZoneId, "offset");
        this.offset = fixedZoneId;
    }

    /**
     * Reading this class directly from a stream always fails, so a stream must carry the
     * SerializedForm that writeReplace produces.
     */
    private Object readResolve() throws ObjectStreamException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new SerializedForm((byte) 66, this);
    }

    @Override
    public final TemporalObject minus(long j, TemporalUnitType unit) {
        OffsetTime offsetTime = this;
        // Long.MIN_VALUE has no positive counterpart, so its magnitude is applied as MAX_VALUE
        // units followed by one more, since MAX_VALUE + 1 equals that magnitude.
        if (j == Long.MIN_VALUE) {
            offsetTime = plus(Long.MAX_VALUE, unit);
            // negated below, so one more unit is added
            j = -1;
        }
        return offsetTime.plus(-j, unit);
    }

    @Override
    public final long getLong(TemporalFieldType field) {
        if (field instanceof ChronoFieldType) {
            if (field == ChronoFieldType.OFFSET_SECONDS) {
                return this.offset.totalSeconds;
            }
            return this.time.getLong(field);
        }
        return field.getFrom(this);
    }

    @Override
    public final int compareTo(Object obj) {
        OffsetTime offsetTime2 = (OffsetTime) obj;
        FixedZoneId fixedZoneId = offsetTime2.offset;
        TimeOfDay otherTime = offsetTime2.time;
        FixedZoneId fixedZoneId2 = this.offset;
        // With the same offset, the local times alone decide the order.
        if (fixedZoneId2.equals(fixedZoneId)) {
            return this.time.compareTo(otherTime);
        }
        // Each side becomes nanoseconds of day minus its offset in nanoseconds. For 10:00+01:00
        // against 09:00+00:00 both give 32,400 seconds' worth, so the tie is broken by local time
        // and 10:00 sorts after.
        int a = Long.compare(this.time.toNanoOfDay() - (fixedZoneId2.totalSeconds * 1000000000L), otherTime.toNanoOfDay() - (offsetTime2.offset.totalSeconds * 1000000000L));
        return a == 0 ? this.time.compareTo(otherTime) : a;
    }

    @Override
    public final boolean isSupported(TemporalFieldType field) {
        if (field instanceof ChronoFieldType) {
            // Of the ChronoFieldType fields only time-based ones and OFFSET_SECONDS are supported;
            // the others return false.
            if (((ChronoFieldType) field).isTimeBased() || field == ChronoFieldType.OFFSET_SECONDS) {
                return true;
            }
            return false;
        } else if (field == null || !field.isSupportedBy(this)) {
            return false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OffsetTime) {
                OffsetTime offsetTime = (OffsetTime) obj;
                if (this.time.equals(offsetTime.time) && this.offset.equals(offsetTime.offset)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final TemporalObject with(long j, TemporalFieldType field) {
        if (field instanceof ChronoFieldType) {
            ChronoFieldType chronoFieldType = ChronoFieldType.OFFSET_SECONDS;
            TimeOfDay localTime = this.time;
            if (field == chronoFieldType) {
                ChronoFieldType chronoFieldType2 = (ChronoFieldType) field;
                // A new offset is checked against the OFFSET_SECONDS value range before the zone
                // is built, and the local time is kept.
                return with(localTime, FixedZoneId.ofTotalSeconds(chronoFieldType2.valueRange.checkValidIntValue(j, chronoFieldType2)));
            }
            return with(localTime.with(j, field), this.offset);
        }
        return (OffsetTime) field.adjustInto(this, j);
    }

    @Override
    public final ValueRange range(TemporalFieldType field) {
        if (field instanceof ChronoFieldType) {
            if (field == ChronoFieldType.OFFSET_SECONDS) {
                return ((ChronoFieldType) field).valueRange;
            }
            return this.time.range(field);
        }
        return field.rangeRefinedBy(this);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode = this.time.hashCode();
        // XORs the time's hash with the offset seconds, matching equals, which compares both.
        return hashCode ^ this.offset.totalSeconds;
    }

    @Override
    public final TemporalObject with(TemporalAdjusterType adjuster) {
        return (OffsetTime) adjuster.adjustInto(this);
    }

    @Override
    public final Object query(TemporalQueryType query) {
        // Precision is nanoseconds; offset and zone queries both yield the offset; chronology,
        // local date and zone id get null.
        if (query == FileSecurityHelper.PRECISION) {
            return ChronoUnitType.NANOS;
        }
        if (query == FileSecurityHelper.OFFSET || query == FileSecurityHelper.ZONE) {
            return this.offset;
        }
        if (query == FileSecurityHelper.LOCAL_TIME) {
            return this.time;
        }
        if (query != FileSecurityHelper.CHRONO && query != FileSecurityHelper.LOCAL_DATE && query != FileSecurityHelper.ZONE_ID) {
            return super.query(query);
        }
        return null;
    }

    @Override
    public final OffsetTime plus(long j, TemporalUnitType unit) {
        if (unit instanceof ChronoUnitType) {
            // ChronoUnitType amounts are applied to the local time alone, and the offset stays.
            return with(this.time.plus(j, unit), this.offset);
        }
        return (OffsetTime) unit.addTo(this, j);
    }

    public final OffsetTime with(TimeOfDay timeOfDay, FixedZoneId fixedZoneId) {
        // Returns this when given the same time object and an equal offset.
        if (this.time != timeOfDay || !this.offset.equals(fixedZoneId)) {
            return new OffsetTime(timeOfDay, fixedZoneId);
        }
        return this;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The offset id is appended directly after the time text, with no separator.
        return this.time.toString() + this.offset.id;
    }
}
