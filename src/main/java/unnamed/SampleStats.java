/*
 * Plain mutable holder of two int and two double fields, with no methods.
 */
package unnamed;

public final class SampleStats {
    public int offset;
    public double ratio;
    public int count;
    public double mean;
}
