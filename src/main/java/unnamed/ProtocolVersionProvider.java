/*
 * A BaseTypeId subclass whose getType always returns 19.
 */
package unnamed;

public class ProtocolVersionProvider extends BaseTypeId {

    @Override
    public final int getType() {
        return 19;
    }
}
