package unnamed;

/** One attribute of a type; its key (the attribute's class) decides its slot in an IntKeyIndex. */
public interface AttributeEntry {
    Object key();
}
