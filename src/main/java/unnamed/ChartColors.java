package unnamed;

/**
 * Colours of the drawn charts, the same palette as the sleep report: dark text, grey secondary
 * text and light grid lines.
 */
public final class ChartColors {
    public static final int PRIMARY = 0xFF212121;
    public static final int SECONDARY = 0xFF9E9E9E;
    public static final int GRID = 0xFFE0E0E0;

    private ChartColors() {
    }
}
