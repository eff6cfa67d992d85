package unnamed;

/**
 * Receives a weight measurement with its body composition. Many classes implement it for other
 * roles as well; those that do not take measurements keep the empty default.
 */
public interface WeightCallback {
    default void saveWeight(long timestamp, double weight, double fat, double water, double muscle, double bone) {
    }
}
