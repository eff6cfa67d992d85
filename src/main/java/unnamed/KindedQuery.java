/*
 * Acts as a java.time temporal query whose behaviour is fixed by an integer kind given at
 * construction, and also hands out fixed strings chosen by the same kind in toString. queryFrom
 * maps each kind to one lookup on the accessor: a zone, an offset, a date or a time of day, giving
 * null where the accessor lacks the needed field. The other methods are small callbacks, and only
 * consume and isPrecomputedText do anything. No field changes after construction, so one instance
 * can be reused for repeated queries.
 */
package unnamed;

import androidx.core.text.PrecomputedTextCompat;

public class KindedQuery implements java.time.temporal.TemporalQuery {

    /**
     * Set once in the constructor and read by both queryFrom and toString; a kind with no matching
     * case falls to the end of each switch.
     */
    public final int kind;
    @Override
    public Object queryFrom(java.time.temporal.TemporalAccessor eraProvider) {
        // Kinds outside 4 to 9 land in the default branch, so for example kind 0 used as a query
        // yields a LocalTime or null.
        switch (this.kind) {
            // Kinds 4, 5 and 6 pass this same query back to the accessor, so the result depends
            // wholly on how that accessor answers a query object of this kind.
            case 4:
                return eraProvider.query(this);
            case 5:
                return eraProvider.query(this);
            case 6:
                return eraProvider.query(this);
            case 7: {
                // The primary zone query is tried first and the fallback only when it returns
                // null, so an accessor that answers both gives the primary answer.
                Object zid = eraProvider.query(FileSecurityHelper.primaryZoneQuery);
                return zid != null ? zid : eraProvider.query(FileSecurityHelper.fallbackZoneQuery);
            }
            case 8: {
                java.time.temporal.ChronoField iField = java.time.temporal.ChronoField.OFFSET_SECONDS;
                // Offset seconds become a ZoneOffset, e.g. 3600 gives +01:00; an accessor without
                // the offset field gives null instead of throwing.
                return eraProvider.isSupported(iField) ? java.time.ZoneOffset.ofTotalSeconds(eraProvider.get(iField)) : null;
            }
            case 9: {
                java.time.temporal.ChronoField iField = java.time.temporal.ChronoField.EPOCH_DAY;
                // The epoch-day count is turned into a LocalDate; an accessor without that field
                // yields null rather than an exception.
                return eraProvider.isSupported(iField) ? java.time.LocalDate.ofEpochDay(eraProvider.getLong(iField)) : null;
            }
            
            default: {
                java.time.temporal.ChronoField iField = java.time.temporal.ChronoField.NANO_OF_DAY;
                // A nano-of-day value of 3,600,000,000,000 gives 01:00; null when the field is
                // unsupported.
                return eraProvider.isSupported(iField) ? java.time.LocalTime.ofNanoOfDay(eraProvider.getLong(iField)) : null;
            }
        }
    }

    public KindedQuery(int kind) {
        this.kind = kind;
    }

    /**
     * Has no body, so event notifications have no effect on this object.
     */
    public void onEvent(int event) {
    }

    /**
     * Ignores all three values; no state is kept.
     */
    public void onRange(int first, int second, int third) {
    }

    /**
     * True only for PrecomputedTextCompat instances; plain strings and null give false, since
     * instanceof is false for null.
     */
    public boolean isPrecomputedText(CharSequence charSequence) {
        return charSequence instanceof PrecomputedTextCompat;
    }

    /**
     * Forwards straight to the event's proceed with no filtering; a null event throws
     * NullPointerException.
     */
    public void consume(Event2 event) {
        event.proceed();
    }

    /**
     * Has no body, since there is no mutable state to clear.
     */
    public void reset() {
    }

    @Override
    public String toString() {
        // Each listed kind returns a fixed string built from its bytes with the platform default
        // charset, and a new String is made on every call.
        switch (this.kind) {
            case 0: {
                return new String(new byte[]{56, 48, 57, 95, 98, 57, 48, 52, 53, 56, 98, 55, 45, 49, 98, 48, 97, 45, 52, 51, 100, 57, 45, 98, 98, 57, 99, 45, 54, 52, 99, 102, 56, 99, 51, 55, 99, 48, 99, 50, 45, 45, 98, 50, 49, 97, 50, 102, 57, 56, 45, 57, 98, 48, 53, 45, 52, 52, 55, 55, 45, 97, 55, 102, 49, 45, 98, 49, 100, 51, 53, 99, 98, 51, 102, 53, 98, 49, 45, 45, 55, 54, 56, 99, 101, 102, 57, 57, 45, 100, 56, 99, 52, 45, 52, 100, 57, 56, 45, 97, 53, 50, 50, 45, 48, 101, 54, 101, 102, 99, 97, 52, 102, 50, 57, 97});
            }
            case 1: {
                return new String(new byte[]{57, 55, 55, 95, 57, 99, 101, 102, 56, 52, 56, 54, 45, 56, 54, 102, 49, 45, 52, 54, 98, 50, 45, 56, 98, 49, 51, 45, 98, 97, 50, 48, 57, 57, 97, 56, 53, 52, 53, 50, 45, 45, 57, 55, 102, 99, 97, 48, 99, 57, 45, 99, 97, 98, 101, 45, 52, 50, 53, 51, 45, 97, 52, 98, 52, 45, 101, 48, 50, 98, 49, 53, 51, 101, 97, 49, 53, 100, 45, 45, 48, 52, 57, 50, 53, 53, 55, 50, 45, 52, 56, 48, 55, 45, 52, 53, 101, 102, 45, 98, 99, 102, 54, 45, 55, 54, 101, 100, 57, 56, 101, 54, 53, 49, 51, 53});
            }
            case 2: {
                return new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 115, 117, 112, 112, 111, 114, 116, 101, 114, 115, 95, 105, 110, 102, 111, 46, 112, 104, 112});
            }
            case 13: {
                return new String(new byte[]{49, 52, 49, 54, 57, 56, 53, 49, 51, 56, 54, 48, 56, 56, 52, 56, 53, 50, 48, 50, 55, 53, 48, 53, 56, 54, 56, 55, 57, 52, 53, 48, 55, 56, 50, 49, 55, 54, 51, 56, 52, 52, 48, 49, 53, 48, 54, 56, 57, 53, 57, 57, 56, 56, 49, 56, 54, 51, 56, 54, 52, 57, 53, 53, 49, 50, 56, 51, 50, 50, 54, 48, 50, 54, 56, 57, 54, 57, 51, 53, 50, 56, 56, 55, 55, 53, 57, 53, 54, 54, 51, 50, 57, 53, 56, 52, 54, 50, 50, 48, 52, 53, 52, 48, 49, 49, 48, 52, 53, 53, 52, 51, 54, 49, 50, 49, 54, 56, 53, 55, 48, 56, 52, 55, 48, 57, 55, 54, 50, 57, 56, 50, 48, 55, 56, 49, 48, 54, 52, 57, 50, 57, 55, 56, 52, 56, 51, 50, 52, 51, 51, 54, 56, 54, 56, 50, 54, 57, 55, 49, 56, 52, 49, 52, 54, 52, 52, 56, 53, 48, 54, 54, 50, 57, 48, 51, 53, 54, 51, 48, 51, 52, 52, 54, 50, 57, 57, 53, 50, 51, 56, 51, 56, 54, 55, 52, 55, 57, 52, 50, 53, 53, 52, 57, 57, 57, 52, 50, 51, 56, 56, 54, 50, 50, 57, 48, 53, 55, 50, 56, 54, 48, 55, 52, 55, 49, 50, 55, 49, 52, 49, 51, 54, 55, 56, 56, 55, 50, 50, 52, 57, 55, 55, 48, 52, 49, 53, 54, 54, 51, 49, 52, 57, 50, 55, 49, 53, 51, 57, 48, 48, 54, 49, 53, 54, 56, 56, 55, 48, 55, 48, 55, 48, 53, 56, 48, 51, 55, 49, 54, 54, 50, 49, 53, 50, 52, 54, 56, 55, 48, 49, 50, 54, 54, 51, 49, 54, 50, 52, 55, 51, 49, 49, 56, 53, 56, 54, 50, 49});
            }
            case 14: {
                return new String(new byte[]{56, 55, 55, 51, 52, 50, 57, 50, 48, 48, 57, 56, 49, 49, 48, 51, 48, 56, 48, 48, 52, 57, 54, 52, 48, 56, 56, 48, 54, 51, 55, 55, 49, 51, 54, 52, 53, 48, 49, 52, 54, 54, 55, 50, 48, 48, 57, 50, 50, 48, 49, 49, 48, 55, 56, 54, 54, 56, 56, 51, 48, 49, 52, 57, 50, 53, 56, 55, 53, 48, 55, 49, 54, 54, 56, 53, 53, 57, 53, 48, 48, 57, 54, 53, 55, 57, 49, 52, 56, 57, 49, 54, 50, 49, 51, 53, 48, 57, 56, 50, 52, 51, 52, 55, 56, 54, 52, 56, 55, 57, 52, 56, 53, 57, 51, 48, 57, 54, 52, 53, 57, 54, 56, 52, 51, 56, 48, 57, 55, 57, 49, 50, 49, 51, 53, 57, 53, 52, 53, 52, 48, 53, 48, 48, 57, 50, 50, 48, 56, 50, 48, 57, 51, 48, 56, 50, 52, 52, 57, 48, 53, 51, 54, 52, 51, 57, 51, 57, 54, 52, 50, 50, 57, 49, 50, 50, 49, 53, 55, 50, 48, 55, 50, 49, 50, 50, 48, 53, 54, 54, 53, 51, 48, 56, 50, 54, 54, 57, 53, 57, 52, 51, 50, 57, 54, 52, 51, 55, 48, 52, 48, 55, 54, 49, 52, 55, 57, 57, 52, 49, 52, 57, 49, 55, 49, 48, 53, 55, 49, 54, 51, 52, 57, 50, 49, 56, 53, 48, 51, 48, 56, 53, 56, 50, 53, 54, 53, 55, 57, 48, 54, 53, 53, 56, 48, 50, 48, 49, 52, 56, 48, 52, 54, 51, 54, 55, 54, 48, 49, 52, 48, 56, 48, 56, 54, 52, 55, 49, 52, 53, 51, 54, 50, 50, 48, 54, 51, 53, 51, 56, 50, 48, 51, 49, 54, 55, 49, 52, 53, 49, 55, 50, 48, 48, 54, 50, 48, 57});
            }
            case 16: {
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 117, 110, 108, 111, 99, 107, 46, 102, 114, 101, 101, 109, 121, 98, 97, 110, 100, 46, 99, 111, 109, 47, 97, 103, 112, 115, 46, 104, 116, 109, 108});
            }
            case 17: {
                return new String(new byte[]{105, 110, 65, 112, 112, 79, 114, 100, 101, 114, 83, 101, 114, 118, 101, 114, 73, 68, 69, 120, 116, 101, 114, 110, 97, 108, 83, 121, 110, 99});
            }
            case 18: {
                return new String(new byte[]{99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 118, 101, 110, 100, 105, 110, 103, 46, 98, 105, 108, 108, 105, 110, 103, 46, 73, 110, 65, 112, 112, 66, 105, 108, 108, 105, 110, 103, 83, 101, 114, 118, 105, 99, 101, 46, 67, 82, 65, 67});
            }
            case 19: {
                return new String(new byte[]{99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 118, 101, 110, 100, 105, 110, 103, 46, 98, 105, 108, 108, 105, 110, 103, 46, 73, 110, 65, 112, 112, 66, 105, 108, 108, 105, 110, 103, 83, 101, 114, 118, 105, 99, 101, 46, 67, 79, 73, 78});
            }
            case 20: {
                return new String(new byte[]{99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 118, 101, 110, 100, 105, 110, 103, 46, 98, 105, 108, 108, 105, 110, 103, 46, 73, 110, 65, 112, 112, 66, 105, 108, 108, 105, 110, 103, 83, 101, 114, 118, 105, 99, 101, 46, 76, 65, 67, 75});
            }
            case 21: {
                return new String(new byte[]{99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 118, 101, 110, 100, 105, 110, 103, 46, 98, 105, 108, 108, 105, 110, 103, 46, 73, 110, 65, 112, 112, 66, 105, 108, 108, 105, 110, 103, 83, 101, 114, 118, 105, 99, 101, 46, 76, 79, 67, 75});
            }
            case 22: {
                return new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109, 105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 49, 52, 52, 47, 115, 116, 114, 97, 118, 97, 45, 115, 121, 110, 99, 45, 99, 111, 109, 109, 111, 110, 45, 105, 115, 115, 117, 101, 115});
            }
            case 23: {
                return new String(new byte[]{97, 99, 99, 111, 117, 110, 116, 115, 95, 114, 101, 115, 101, 116, 46, 112, 104, 112});
            }
        }
        // Kinds without a case above, such as 3 to 12 and 15, fall back to Object's
        // class-name-and-hash form.
        return super.toString();
    }
}
