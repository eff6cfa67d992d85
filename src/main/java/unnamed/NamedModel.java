package unnamed;

/** A declaration with a name. */
public interface NamedModel {
    EntryKey getName();
}
