package unnamed;

/**
 * Reads tuning values from system properties.
 */
public final class PropertyUtils {

    private PropertyUtils() {
    }

    /** The int value of the system property, or defaultValue when it is unset or no number. */
    public static int getInt(int defaultValue, String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
