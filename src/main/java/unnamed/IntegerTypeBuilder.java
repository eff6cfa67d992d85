/*
 * Resolves to the int primitive node taken from the context's type factory; the constructor's int
 * goes unchanged to TypeBuilder.
 */
package unnamed;

public final class IntegerTypeBuilder extends TypeBuilder {
    public IntegerTypeBuilder(int i) {
        super(i);
    }

    @Override // unnamed.TypeBuilder
    public final Node resolveType(ContextHolder2 contextHolder2) {
        TypeFactory typeFactory = contextHolder2.getTypeFactory();
        typeFactory.getClass();
        return typeFactory.primitive(PrimitiveType.INT);
    }
}
