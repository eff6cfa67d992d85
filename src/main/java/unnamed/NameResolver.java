package unnamed;

/** Reads class names of a serialized file by index. */
public interface NameResolver {

    /** The qualified name: package parts separated by '/', class parts by '.'. */
    String nameAt(int index);

    /** Whether the class at this index is local. */
    boolean flagAt(int index);
}
