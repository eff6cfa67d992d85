package unnamed;

/**
 * A simple (one-segment) name. Special names are written in angle brackets, such as "<init>".
 */
public final class EntryKey implements Comparable<EntryKey> {

    public final String name;
    public final boolean special;

    private EntryKey(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static EntryKey of(String name) {
        return new EntryKey(name, false);
    }

    public static EntryKey create(String name) {
        return of(name);
    }

    /**
     * A name in angle brackets is special; any other text is a plain identifier.
     */
    public static EntryKey fromString(String name) {
        return new EntryKey(name, name.startsWith("<"));
    }

    /**
     * A valid identifier is non-empty, is not a special name and holds no '.', '/' or '\\'.
     */
    public static boolean isValid(String name) {
        if (name == null || name.length() == 0 || name.startsWith("<")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '.' || c == '/' || c == '\\') {
                return false;
            }
        }
        return true;
    }

    public String asString() {
        return this.name;
    }

    public String text() {
        return this.name;
    }

    @Override
    public int compareTo(EntryKey other) {
        return this.name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntryKey)) {
            return false;
        }
        EntryKey other = (EntryKey) o;
        return this.special == other.special && this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + (this.special ? 1 : 0);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
