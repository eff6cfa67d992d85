/*
 * Tracks one nesting frame during parsing. A frame of type 2 records its first field name, checks
 * it against an optional duplicate registry, and reports whether an index has been assigned.
 */
package unnamed;

import java.io.Closeable;

public final class FieldFrame extends BitmaskBase {
    public FieldFrame parent;
    public String name;

    public boolean seenField;

    public final FieldFrame root;
    public final FieldRegistry duplicateCheck;

    public FieldFrame(int i, FieldFrame root, FieldRegistry duplicateCheck) {
        this.type = i;
        this.root = root;
        this.duplicateCheck = duplicateCheck;
        // An index of -1 means unassigned, so addField returns 0 until something sets a
        // non-negative index.
        this.index = -1;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    // returns 4 if a name can't be added, otherwise 1 when index is set and 0 when it isn't
    public final int addField(String str) {
        // Only a type-2 frame that has not yet seen a field accepts a name, so a second call on
        // the same frame returns 4.
        if (this.type == 2 && !this.seenField) {
            this.seenField = true;
            this.name = str;
            FieldRegistry registry = this.duplicateCheck;
            if (registry != null && registry.isDuplicate(str)) {
                Closeable closeable = registry.source;
                // The exception carries the registry's source only when that source is a
                // ContentGenerator; otherwise it passes null.
                throw sneakyThrow(new TemplateParseException(ChartStyler.concat("Duplicate field '", str, "'"), closeable instanceof ContentGenerator ? (ContentGenerator) closeable : null));
            } else if (this.index >= 0) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 4;
        }
    }

    // rethrows the exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
