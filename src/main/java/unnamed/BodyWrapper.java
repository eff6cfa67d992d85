package unnamed;

/**
 * A wrapped body of a weather dataset answer. WeatherForecast2 registers BodySerializer for it;
 * the app creates none in this build.
 */
public class BodyWrapper {
}
