package unnamed;

/**
 * A source made of two texts, as a timed value with a first and a second text holds it; the flag
 * and the number are kept as the maker gives them.
 */
public class CompositeSource implements ItemSource {
    public final String first;
    public final String second;
    public final boolean flag;
    public final int value;

    public CompositeSource(String first, String second, boolean flag, int value) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.value = value;
    }
}
