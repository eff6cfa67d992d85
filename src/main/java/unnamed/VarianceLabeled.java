package unnamed;

/**
 * A variance with a stable numeric code.
 */
public interface VarianceLabeled {
    int getCode();
}
