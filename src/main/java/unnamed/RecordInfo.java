package unnamed;

/**
 * Describes the record that a frame or a read belongs to.
 */
public class RecordInfo {
}
