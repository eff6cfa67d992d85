/*
 * Abstract subclass of Wrapper that passes the wrapped value straight to Wrapper's constructor.
 */
package unnamed;

public abstract class WrapperBase extends Wrapper {
    public WrapperBase(Object value) {
        super(value);
    }
}
