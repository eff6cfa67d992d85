package unnamed;

/**
 * The tide height at one hour of the day, written as a ForecastPoint.
 */
public class TideHourlyEntry extends ForecastPoint {
}
