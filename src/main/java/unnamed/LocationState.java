package unnamed;

/**
 * State a LocationRefresher keeps between refreshes.
 */
public class LocationState {
}
