package unnamed;

import java.util.List;

/**
 * An altitude profile (xs: distances, ys: altitudes) reduced to the points that matter, with the
 * ascent and descent along them.
 */
public class ProfileSimplifier {
    public final double[] xs;
    public final double[] ys;
    public double ascent;
    public double descent;
    public List points;

    public ProfileSimplifier(double[] xs, double[] ys) {
        this.xs = xs;
        this.ys = ys;
    }
}
