/*
 * Adapts a MaterialDynamicColors instance into a java.util.function.Function over DynamicScheme. A
 * fixed index picked at construction selects which of its static helpers apply calls. apply casts
 * its argument to DynamicScheme, so any other type fails with ClassCastException, and it returns
 * whatever the chosen helper returns.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    /**
     * Selects the branch in apply. Values 0 through 28 each map to their own helper, and any other
     * value, negative or 29 and up, falls to the default branch.
     */
    public final int index;
    public final MaterialDynamicColors colors;

    /**
     * Stores the pair used by every apply call. index is not checked here, so its range is handled
     * only by the switch.
     */
    public DynamicColorFunction(MaterialDynamicColors colors, int index){
        this.index = index;
        this.colors = colors;
    }

    @Override
    public final Object apply(Object scheme) {
        // Every call passes the same colors instance along with the scheme, so results for
        // different schemes all come from the one MaterialDynamicColors given to the constructor.
        return switch (index) {
            case 0 -> MaterialDynamicColors.Z1(colors, (DynamicScheme)scheme);
            case 1 -> MaterialDynamicColors.B(colors, (DynamicScheme)scheme);
            case 2 -> MaterialDynamicColors.z1(colors, (DynamicScheme)scheme);
            case 3 -> MaterialDynamicColors.Q1(colors, (DynamicScheme)scheme);
            case 4 -> MaterialDynamicColors.L1(colors, (DynamicScheme)scheme);
            case 5 -> MaterialDynamicColors.g1(colors, (DynamicScheme)scheme);
            case 6 -> MaterialDynamicColors.j0(colors, (DynamicScheme)scheme);
            case 7 -> MaterialDynamicColors.l(colors, (DynamicScheme)scheme);
            case 8 -> MaterialDynamicColors.K1(colors, (DynamicScheme)scheme);
            case 9 -> MaterialDynamicColors.C0(colors, (DynamicScheme)scheme);
            case 10 -> MaterialDynamicColors.V0(colors, (DynamicScheme)scheme);
            case 11 -> MaterialDynamicColors.C(colors, (DynamicScheme)scheme);
            case 12 -> MaterialDynamicColors.A(colors, (DynamicScheme)scheme);
            case 13 -> MaterialDynamicColors.p0(colors, (DynamicScheme)scheme);
            case 14 -> MaterialDynamicColors.X1(colors, (DynamicScheme)scheme);
            case 15 -> MaterialDynamicColors.l1(colors, (DynamicScheme)scheme);
            case 16 -> MaterialDynamicColors.I0(colors, (DynamicScheme)scheme);
            case 17 -> MaterialDynamicColors.x(colors, (DynamicScheme)scheme);
            case 18 -> MaterialDynamicColors.y1(colors, (DynamicScheme)scheme);
            case 19 -> MaterialDynamicColors.S(colors, (DynamicScheme)scheme);
            case 20 -> MaterialDynamicColors.n(colors, (DynamicScheme)scheme);
            case 21 -> MaterialDynamicColors.a0(colors, (DynamicScheme)scheme);
            case 22 -> MaterialDynamicColors.Z0(colors, (DynamicScheme)scheme);
            case 23 -> MaterialDynamicColors.D1(colors, (DynamicScheme)scheme);
            case 24 -> MaterialDynamicColors.P(colors, (DynamicScheme)scheme);
            case 25 -> MaterialDynamicColors.G1(colors, (DynamicScheme)scheme);
            case 26 -> MaterialDynamicColors.t(colors, (DynamicScheme)scheme);
            case 27 -> MaterialDynamicColors.S1(colors, (DynamicScheme)scheme);
            case 28 -> MaterialDynamicColors.g0(colors, (DynamicScheme)scheme);
            // The default branch also catches every out-of-range index, so such an index yields
            // this helper's result rather than an error.
            default -> MaterialDynamicColors.w(colors, (DynamicScheme)scheme);
        };
    }

}
