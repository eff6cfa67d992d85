package unnamed;

/**
 * The watch's weather service state as its status answer reports it: the service version and
 * whether the service is on.
 */
public final class WeatherState {
    public final int version;
    public final boolean enabled;

    public WeatherState(int version, boolean enabled) {
        this.version = version;
        this.enabled = enabled;
    }
}
