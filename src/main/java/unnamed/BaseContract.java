package unnamed;

/**
 * Base marker of a contract type.
 */
public interface BaseContract {
}
