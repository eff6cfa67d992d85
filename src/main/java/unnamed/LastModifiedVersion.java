/*
 * Value wrapper around a TimeValue modification time. equals and hashCode both depend only on that
 * time, so two versions built from the same instant match. The Date constructor converts through
 * epoch milliseconds.
 */
package unnamed;

import java.util.Date;

public final class LastModifiedVersion {
    public final TimeValue lastModified;

    public LastModifiedVersion(final TimeValue lastModified) {
        this.lastModified = lastModified;
    }

    public LastModifiedVersion(final Date date) {
        this(TimeValues.ofMillis(Long.valueOf(date.getTime())));
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof LastModifiedVersion && FileSecurityHelper.areEqual(this.lastModified, ((LastModifiedVersion)o).lastModified));
    }

    @Override
    public int hashCode() {
        final TimeValue lastModified = this.lastModified;
        // A null time hashes to 0.
        return ((lastModified != null) ? lastModified.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LastModifiedVersion(lastModified=" + this.lastModified + ")";
    }
}
