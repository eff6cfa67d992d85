/*
 * A mutable holder of a single int value that implements Counted.
 */
package unnamed;

public class Counter implements Counted {
    public int value;
}
