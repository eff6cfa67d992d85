package unnamed;

/**
 * A contact entry (see ContactList).
 */
public interface Contact {
}
