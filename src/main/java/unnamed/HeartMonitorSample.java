package unnamed;

/** One timed measurement shown on a chart: when it was taken and its value. */
public interface HeartMonitorSample {

    long getDateTime();

    double getValue();
}
