/*
 * Subtype of BaseTypeId whose getType always reports the code 18.
 */
package unnamed;

public class FixedTypeId extends BaseTypeId
{
    @Override
    public final int getType() {
        return 18;
    }
}
