/*
 * Property reference for an ArrayPool's top value; it reads through ArrayPool.topOf and reports
 * its name, owner class and getter signature.
 */
package unnamed;

public final class TopPropertyReference extends PropertyReferenceBase {

    public static final TopPropertyReference INSTANCE = new TopPropertyReference();

    @Override
    public final Object get(Object obj) {
        return ArrayPool.topOf((ArrayPool) obj);
    }

    @Override
    public final String getName() {
        return "top";
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionFactoryHolder.factory.classFor(ArrayPool.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of a no-argument getter returning a long ("J").
        return "getTop()J";
    }
}
