/*
 * A BaseTypeId subclass whose getType always reports 5.
 */
package unnamed;

public class FiveCountTask extends BaseTypeId {
    @Override
    public final int getType() {
        return 5;
    }
}
