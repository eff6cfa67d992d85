package unnamed;

/**
 * A callback that receives one result; subclasses decide what the result means.
 */
public abstract class ResultCallback3 {
    public abstract void onResult(Object result);
}
