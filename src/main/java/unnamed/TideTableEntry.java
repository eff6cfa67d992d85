package unnamed;

/**
 * One row of a day's tide table: its time and height, written as a ForecastPoint.
 */
public class TideTableEntry extends ForecastPoint {
}
