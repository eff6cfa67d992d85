package unnamed;

/**
 * A contact found for a phone number: its contact id, the name to show, and whether the caller is
 * treated as unknown.
 */
public final class ContactInfo2 {
    public final CallManager manager;
    public final String id;
    public final String name;
    public final boolean unknown;

    public ContactInfo2(CallManager manager, String id, String name, boolean unknown) {
        this.manager = manager;
        this.id = id;
        this.name = name;
        this.unknown = unknown;
    }
}
