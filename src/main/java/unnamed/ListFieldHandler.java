package unnamed;

import java.util.List;

/**
 * Reads, merges and freezes the list stored in a message field at a given offset.
 */
public abstract class ListFieldHandler {
    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeLists(MessageBase target, Object source, long offset);

    public abstract List mutableListAt(long offset, Object message);
}
