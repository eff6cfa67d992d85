package unnamed;

/**
 * A growable list of strings kept as a plain array: only the first size entries are in use.
 */
public class StringArray {
    public int size;
    public String[] values = new String[0];
}
