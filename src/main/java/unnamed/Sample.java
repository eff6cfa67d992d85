package unnamed;

/**
 * One point of a profile: its position along the x axis and its value there.
 */
public class Sample {
    public final double x;
    public final double value;

    public Sample(double x, double value) {
        this.x = x;
        this.value = value;
    }
}
