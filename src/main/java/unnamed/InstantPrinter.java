/*
 * Appends an instant in UTC to a StringBuilder, ending with 'Z'. It reads epoch seconds and
 * optional nanoseconds from the print context and builds a DateTimeValue from the seconds. Years
 * beyond four digits get a 10,000-year cycle count spliced into the year text. A fraction is added
 * when the nanoseconds are not zero. It returns false and writes nothing when the context has no
 * instant seconds.
 */
package unnamed;

public final class InstantPrinter
implements ContentAppender {
    @Override
    public final boolean append2(ActivityWrapper2 printContext, StringBuilder stringBuilder) {
        Long seconds = printContext.getLong(ChronoFieldType.INSTANT_SECONDS);
        Long nanos = 0L;
        TemporalDataHolder temporal = (TemporalDataHolder)printContext.temporal;
        ChronoFieldType chronoFieldType = ChronoFieldType.NANO_OF_SECOND;
        if (temporal.isSupported(chronoFieldType)) {
            nanos = temporal.getLong(chronoFieldType);
        }
        if (seconds == null) {
            return false;
        }
        long epochSecond = seconds;
        long nanoValue = nanos;
        int nano = chronoFieldType.range.checkValidIntValue(nanoValue, chronoFieldType);
        // the epoch second is split into 10,000-year cycles so that years beyond four digits get printed
        if (epochSecond >= -62167219200L) {
            long shifted = epochSecond - 253402300800L;
            long cycles = Math.floorDiv(shifted, 315569520000L) + 1L;
            // For example, epochSecond 0 gives shifted -253402300800, cycles 0 and a date at epoch
            // second 0 with no prefix. epochSecond 253402300800 gives cycles 1 and a year-0 date,
            // so '+1' is written before it.
            DateTimeValue dateTimeValue = DateTimeValue.fromEpoch((shifted % 315569520000L + 315569520000L) % 315569520000L - 62167219200L, 0, FixedZoneId.UTC);
            if (cycles > 0L) {
                stringBuilder.append('+');
                stringBuilder.append(cycles);
            }
            stringBuilder.append(dateTimeValue);
            if (Math.floorMod(epochSecond, 60L) == 0L) {
                stringBuilder.append(":00");
            }
        } else {
            long shifted = epochSecond + 62167219200L;
            // These are truncating division and remainder, so remainder lies between -315569520000
            // and 0. The date then falls within one cycle before year 0, and cycles counts the
            // whole cycles dropped.
            long cycles = shifted / 315569520000L;
            long remainder = shifted % 315569520000L;
            DateTimeValue dateTimeValue = DateTimeValue.fromEpoch(remainder - 62167219200L, 0, FixedZoneId.UTC);
            int start = stringBuilder.length();
            stringBuilder.append(dateTimeValue);
            if (Math.floorMod(epochSecond, 60L) == 0L) {
                stringBuilder.append(":00");
            }
            // The cycle count is spliced into the year text in one of three ways. Year -10000 has
            // its first two characters replaced by cycles-1. An exact cycle boundary gets cycles
            // prepended. Otherwise |cycles| goes after the first character.
            if (cycles < 0L) {
                if (dateTimeValue.date.year == -10000) {
                    stringBuilder.replace(start, start + 2, Long.toString(cycles - 1L));
                } else if (remainder == 0L) {
                    stringBuilder.insert(start, cycles);
                } else {
                    stringBuilder.insert(start + 1, Math.abs(cycles));
                }
            }
        }
        if (nano != 0) {
            stringBuilder.append('.');
            // The fraction uses 3, 6 or 9 digits. Adding 1000, 1000000 or 1000000000 and dropping
            // the leading 1 zero-pads it; for example, nano 1500 becomes 1000001 and prints as
            // 000001.
            if (nano % 1000000 == 0) {
                stringBuilder.append(Integer.toString(nano / 1000000 + 1000).substring(1));
            } else if (nano % 1000 == 0) {
                stringBuilder.append(Integer.toString(nano / 1000 + 1000000).substring(1));
            } else {
                stringBuilder.append(Integer.toString(nano + 1000000000).substring(1));
            }
        }
        stringBuilder.append('Z');
        return true;
    }

    @Override
    public final String toString() {
        return "Instant()";
    }
}
