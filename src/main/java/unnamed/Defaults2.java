/*
 * Interface extending BaseInterface that exposes the shared DefaultValues.instance as a constant.
 */
package unnamed;

public interface Defaults2
extends BaseInterface {
    public static final DefaultValues defaults = DefaultValues.instance;
}
