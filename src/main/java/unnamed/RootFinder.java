/*
 * Finds where a function crosses zero between two points, given its values there, and returns NaN
 * when no crossing is found. findRoot first uses the slope and a tolerance-based bound to reject
 * intervals that cannot hold a crossing. It refines a negative-to-non-negative bracket with a
 * safeguarded regula falsi loop, and otherwise bisects and recurses into the left half first. Two
 * instances are equal only when they share the same function object and tolerance.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class RootFinder extends ChartStyler {

  /**
   * Searches a root of the function between x1 and x2, given its values y1 and y2 there.
   * Returns NaN if no root is found.
   */
  public final double findRoot(double x1, double x2, double y1, double y2) {
    double delta = x2 - x1;
    double slope = (y2 - y1) / delta;
    double curvature = tolerance * delta;
    double eps = 2e-08 / delta + curvature / 2.0;
    // Intervals where the function falls by more than eps per unit are rejected outright, so only
    // rising or near-flat crossings are searched.
    if (!(slope + eps <= 0.0)) {
      // If both ends lie on the same side of zero and the smaller magnitude exceeds
      // curvature*delta/8 + 1e-08, no crossing is assumed between them.
      if ((y1 > 0.0) == (y2 > 0.0)
          && Math.min(Math.abs(y1), Math.abs(y2)) > curvature * delta / 8.0 + 1e-08) {
        return Double.NaN;
      }

      DoubleUnaryOperator f = this.function;
      // The loop needs y1 strictly negative, y2 non-negative and a slope above eps, and each step
      // keeps that bracket valid.
      if (y1 < 0.0 && y2 >= 0.0 && slope > eps) {
        double minSlope = 0.2 / delta;
        double maxOrigMove;
        // maxOrigMove starts at the first doubling of the threshold that reaches delta; for delta
        // 1e-6 it goes 2.78e-7, 5.56e-7, then stops at 1.11e-6.
        for (maxOrigMove = 2.7777777777777776e-07; maxOrigMove < delta; maxOrigMove *= 2.0) {}

        while (true) {
          double width = x2 - x1;
          // Once the bracket is no wider than the threshold, the loop returns its right end, where
          // f is non-negative.
          if (!(width > 2.7777777777777776e-07)) {
            return x2;
          }
          double halfWidth = width / 2.0;
          double original = x1 + halfWidth;

          // regula-falsi estimate
          double xPrevious;
          if (y1 == y2) {
            xPrevious = original;
          } else {
            // The secant through both ends gives the regula falsi estimate; equal end values fall
            // back to the midpoint.
            xPrevious = x1 - y1 * width / (y2 - y1);
          }

          // limit the offset of the estimate from the midpoint
          double offset = original - xPrevious;
          // Pulls the estimate toward the midpoint by at most minSlope*width*width; with delta and
          // width both 1, the pull is at most 0.2.
          double fiddledRoot =
              Math.copySign(Math.min(minSlope * width * width, Math.abs(offset)), offset)
                  + xPrevious;

          // bound the move from the midpoint
          double maxXChange = Math.max(0.0, maxOrigMove - halfWidth);
          // The step is clamped to within maxXChange of the midpoint. Because maxOrigMove halves
          // on every pass, it soon drops below halfWidth; maxXChange then becomes 0 and the step
          // is exact bisection, so the bracket keeps shrinking.
          double xWithinTolerance =
              Math.max(-maxXChange, Math.min(maxXChange, fiddledRoot - original)) + original;
          double yNewIfIterate = f.applyAsDouble(xWithinTolerance);
          // A positive value replaces the right end, and a zero or negative value replaces the
          // left end.
          if (yNewIfIterate > 0.0) {
            x2 = xWithinTolerance;
            y2 = yNewIfIterate;
          } else {
            y1 = yNewIfIterate;
            x1 = xWithinTolerance;
          }

          maxOrigMove /= 2.0;
        }
      }

      // Any other interval wider than the threshold is split at its midpoint and searched
      // recursively.
      if (!(delta <= 2.7777777777777776e-07)) {
        double xError = delta / 2.0 + x1;
        double yError = f.applyAsDouble(xError);
        // If the midpoint value is exactly zero while an end is nonzero, the split point moves
        // right by min(threshold, delta/4) and f is evaluated again there.
        if (yError == 0.0 && (y1 != 0.0 || y2 != 0.0)) {
          xError += Math.min(2.7777777777777776e-07, delta / 4.0);
          yError = f.applyAsDouble(xError);
        }
        double root = findRoot(x1, xError, y1, yError);
        if (Double.isNaN(root)) {
          // The right half is tried only when the left half gives NaN, so the leftmost crossing
          // found is the one returned.
          return findRoot(xError, x2, yError, y2);
        }
        return root;
      }
      // A tiny interval that still goes strictly from negative to positive returns x2.
      if (y1 < 0.0 && y2 > 0.0) {
        return x2;
      }
    }
    return Double.NaN;
  }

  public RootFinder(DoubleUnaryOperator function, double tolerance) {
    this.function = function;
    this.tolerance = tolerance;
  }

  public final DoubleUnaryOperator function;
  public final double tolerance;

  @Override
  public boolean equals(Object o) {
    // Functions are compared by identity, so two finders built from separate but equivalent
    // lambdas are unequal.
    return o instanceof RootFinder
        && tolerance == ((RootFinder) o).tolerance
        && function == ((RootFinder) o).function;
  }

  @Override
  public int hashCode() {
    long bits = Double.doubleToLongBits(this.tolerance);
    return this.function.hashCode() + 31 * (int) (bits ^ (bits >>> 32));
  }

  @Override
  public String toString() {
    Double tolerance = this.tolerance;
    Object[] objArr = new Object[] {this.function, tolerance};
    // The field labels come from this fixed string split on ';', which gives output such as
    // RootFinder[a=<function>, b=<tolerance>].
    String str = "a;b";
    CharSequence charSequence = str;
    String[] strArr;
    if (charSequence.length() == 0) {
      strArr = new String[0];
    } else {
      strArr = str.split(";");
    }
    StringBuilder sb = new StringBuilder(getClass().getSimpleName());
    sb.append("[");
    for (int i = 0; i < strArr.length; i++) {
      sb.append(strArr[i]);
      sb.append("=");
      sb.append(objArr[i]);
      if (i != strArr.length - 1) {
        sb.append(", ");
      }
    }
    sb.append("]");
    return sb.toString();
  }
}
