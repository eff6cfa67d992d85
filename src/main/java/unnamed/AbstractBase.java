/*
 * Abstract base whose constructor takes a BaseParameter and ignores it.
 */
package unnamed;

public abstract class AbstractBase {
    public AbstractBase(BaseParameter parameter) {
    }
}
