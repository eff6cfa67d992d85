package unnamed;

/**
 * A record stored in the local database. getId is the record key; getIdUpdate holds the key of the
 * stored row that this record replaces, empty when it is new.
 */
public interface DbRecord {

    String getId();

    String getIdUpdate();

    void clearIdUpdate();

    /**
     * True when the record must be saved without assigning it a database id.
     */
    boolean skipRushId();
}
