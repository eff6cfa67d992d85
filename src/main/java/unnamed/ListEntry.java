package unnamed;

/**
 * A row that ItemDiffCallback compares: its identity is the three keys together, its shown
 * content is getContent.
 */
public interface ListEntry {
    Object getPrimaryKey();

    Object getSecondaryKey();

    Object getTertiaryKey();

    Object getContent();
}
