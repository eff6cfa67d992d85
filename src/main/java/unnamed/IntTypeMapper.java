/*
 * Shared one-argument function that maps a BuiltInTypes receiver to its INT primitive type.
 */
package unnamed;

public final class IntTypeMapper
        extends AbstractLambda
        implements SingleArgFunction
{
    public IntTypeMapper(final int arity)
    {
        super(arity);
    }

    @Override
    public final Object invoke(final Object _this)
    {
        // The argument must be a BuiltInTypes, or the cast throws ClassCastException.
        return ((BuiltInTypes) _this).getPrimitiveType(PrimitiveTypeKind.INT);
    }

    public static final IntTypeMapper INSTANCE
            = new IntTypeMapper(1);
}
