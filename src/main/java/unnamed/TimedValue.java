/*
 * Pairs a content source with a long timestamp. The two string constructors wrap their text in a
 * CompositeSource or TextSource and delegate to the third.
 */
package unnamed;

public class TimedValue implements TimedItem {
    public final ItemSource source;

    public final long timestamp;

    public TimedValue(String first, String second, long timestamp) {
        this(new CompositeSource(first, second, false, 15), timestamp);
    }

    public TimedValue(String text, long timestamp) {
        this(new TextSource(text), timestamp);
    }

    public TimedValue(ItemSource source, long timestamp) {
        this.timestamp = timestamp;
        this.source = source;
    }
}
