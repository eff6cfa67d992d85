package unnamed;

/**
 * Part of a call that RequestResponseModel gives access to.
 */
public interface CallParameters {
}
