package unnamed;

import java.io.Closeable;
import java.util.HashSet;

/**
 * Notices a field name that is used twice in one object. The first two names are kept in fields;
 * a set is made only once a third name comes.
 */
public final class FieldRegistry {
    /** The parser or generator that reads or writes the object. */
    public final Closeable source;
    public String firstName;
    public String secondName;
    public HashSet<String> seenNames;

    public FieldRegistry(Closeable source) {
        this.source = source;
    }

    /** Records the name; true when it was already seen in this object. */
    public final boolean isDuplicate(String name) {
        if (firstName == null) {
            firstName = name;
            return false;
        }
        if (name.equals(firstName)) {
            return true;
        }
        if (secondName == null) {
            secondName = name;
            return false;
        }
        if (name.equals(secondName)) {
            return true;
        }
        if (seenNames == null) {
            seenNames = new HashSet<>(16);
            seenNames.add(firstName);
            seenNames.add(secondName);
        }
        return !seenNames.add(name);
    }
}
