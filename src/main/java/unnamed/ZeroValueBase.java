/*
 * BaseTypeId whose getType is fixed at 0; subclasses cannot override it.
 */
package unnamed;

public class ZeroValueBase
extends BaseTypeId {
    @Override
    public final int getType() {
        return 0;
    }
}
