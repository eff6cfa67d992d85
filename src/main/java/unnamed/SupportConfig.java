package unnamed;

import com.mc.miband1.model2.Weight;

/**
 * Receives the events of a device support (a scale or a watch upload): weight readings, status
 * and message texts, and the start and stop of its work. A listener that does not use an event
 * keeps the empty default.
 */
public interface SupportConfig {

    default void onWeight(Weight weight) {
    }

    default void onWeightResult(Weight weight) {
    }

    default void onWeightUpdate(Weight weight) {
    }

    default void onStatus(String status) {
    }

    default void onMessage(String message) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
