package unnamed;

/**
 * A dotted, fully qualified name such as "kotlin.collections". The empty name is the root.
 */
public final class CacheKey {

    public static final CacheKey ROOT = new CacheKey("");

    public final String fqName;

    public CacheKey(String fqName) {
        this.fqName = fqName;
    }

    public String asString() {
        return this.fqName;
    }

    public String text() {
        return this.fqName;
    }

    public boolean isRoot() {
        return this.fqName.isEmpty();
    }

    /**
     * The last segment: "kotlin.collections" gives "collections"; a name without dots is its own
     * short name.
     */
    public EntryKey shortName() {
        int dot = this.fqName.lastIndexOf('.');
        return EntryKey.fromString(dot < 0 ? this.fqName : this.fqName.substring(dot + 1));
    }

    /** The parts between the dots, in order; the root has none. */
    public java.util.List<EntryKey> segments() {
        java.util.ArrayList<EntryKey> segments = new java.util.ArrayList<>();
        if (!isRoot()) {
            for (String part : this.fqName.split("\\.")) {
                segments.add(EntryKey.fromString(part));
            }
        }
        return segments;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CacheKey && this.fqName.equals(((CacheKey) o).fqName));
    }

    @Override
    public int hashCode() {
        return this.fqName.hashCode();
    }

    @Override
    public String toString() {
        return this.fqName;
    }
}
