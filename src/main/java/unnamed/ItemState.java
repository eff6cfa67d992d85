package unnamed;

/** A declaration in a tree of declarations: it has a name and the declaration that holds it. */
public interface ItemState {
    EntryKey getName();

    ItemState getParent();
}
