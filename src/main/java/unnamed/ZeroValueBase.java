package unnamed;

public class ZeroValueBase
extends BaseTypeId {
    @Override
    public final int getValue() {
        return 0;
    }
}
