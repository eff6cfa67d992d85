/*
 * Sort key that orders first by major and then by minor, ignoring label and key; the constructor
 * rejects a null label or key.
 */
package unnamed;

public final class OrderedKey implements Comparable {
    public final int major;
    public final int minor;
    public final String label;
    public final String key;

    public OrderedKey(int major, int minor, String label, String key) {
        label.getClass();
        key.getClass();
        this.major = major;
        this.minor = minor;
        this.label = label;
        this.key = key;
    }

    @Override
    public final int compareTo(Object other) {
        OrderedKey obj = (OrderedKey) other;
        obj.getClass();
        // Example: (2, 5) against (2, 3) gives a major difference of 0, so the result is the minor
        // difference, 2, and the first sorts after.
        int majorDiff = major - obj.major;
        if (majorDiff == 0) {
            return minor - obj.minor;
        }
        return majorDiff;
    }
}
