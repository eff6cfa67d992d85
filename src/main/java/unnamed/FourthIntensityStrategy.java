package unnamed;

/**
 * Heart graph "line": the heart rate line alone, not filled.
 */
public class FourthIntensityStrategy extends HeartChartDataBuilder {

    public FourthIntensityStrategy(long startTime) {
        super(startTime);
    }

    @Override
    public final boolean isFilled() {
        return false;
    }
}
