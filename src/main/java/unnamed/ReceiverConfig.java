package unnamed;

/**
 * Where an IntentHandler's work runs.
 */
public interface ReceiverConfig {
}
