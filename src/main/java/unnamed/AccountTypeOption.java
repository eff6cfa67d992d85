package unnamed;

/**
 * An account kind offered on the login screen: its type (stored as the account type), its name
 * (shown in the list) and a note.
 */
public final class AccountTypeOption implements ValueOption {
    public final int type;
    public final String name;
    public final String note;

    public AccountTypeOption(int type, String name, String note) {
        this.type = type;
        this.name = name;
        this.note = note;
    }

    @Override
    public final int getValue() {
        return type;
    }

    @Override
    public final String toString() {
        return name;
    }
}
