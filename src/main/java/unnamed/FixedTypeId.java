package unnamed;

public class FixedTypeId extends BaseTypeId
{
    @Override
    public final int getTypeId() {
        return 18;
    }
}
