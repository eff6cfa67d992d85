/*
 * A wildcard step shown as "*" that accepts any segment. create reports MATCHING while index is
 * below the number of segments and END once index reaches it. For example, with 3 segments index 2
 * gives MATCHING and index 3 gives END.
 */
package unnamed;

public final class StarProjection extends DataFactory {
    /**
     * The shared instance, built with a value of 0.5.
     */
    public static final StarProjection INSTANCE = new StarProjection(0.5d);

    @Override
    public final String toString() {
        return "*";
    }

    public StarProjection(double sentryProbability) {
        super(sentryProbability);
    }

    @Override // unnamed.DataFactory
    public final MatchState create(MatchInput classMappings, int index) {
        if (index < classMappings.segments.size()) {
            MatchState.Companion.getClass();
            return MatchState.MATCHING;
        }
        MatchState.Companion.getClass();
        return MatchState.END;
    }
}
