package unnamed;

/**
 * Steps of a generated hashCode: adds a field's hash to the running value and multiplies.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int addFloat(float value, int hash, int multiplier) {
        return (hash + Float.floatToIntBits(value)) * multiplier;
    }
}
