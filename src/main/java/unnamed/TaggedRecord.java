/*
 * Immutable holder pairing an integer code and a label with a RecordValue payload.
 */
package unnamed;

public final class TaggedRecord {
    public final int code;
    public final String label;
    public final RecordValue payload;

    public TaggedRecord(int i, String str, RecordValue recordValue) {
        this.code = i;
        this.label = str;
        this.payload = recordValue;
    }
}
