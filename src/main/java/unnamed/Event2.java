package unnamed;

/**
 * A pending step that the receiver lets go on once it has dealt with the delivered result.
 */
public interface Event2 {

    void proceed();
}
