package unnamed;

/** Gives the text a list dialog shows for one of its items (apply). */
public interface ItemLabeler extends java.util.function.Function<Object, String> {
}
