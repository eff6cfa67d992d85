/*
 * Plain holder of three public mutable int values, with no logic.
 */
package unnamed;

public class Triplet implements Counted{
    public int first;
    public int second;
    public int third;
}
