package unnamed;

/**
 * Base of the builders that turn stored samples into chart series.
 */
public abstract class ChartDataBase {
}
