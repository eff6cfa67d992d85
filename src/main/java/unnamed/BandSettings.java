package unnamed;

/** The settings of the connected band, such as its heart rate zones (held by UserPreferences). */
public interface BandSettings {
}
