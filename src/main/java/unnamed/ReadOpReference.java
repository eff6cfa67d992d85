/*
 * Singleton reflective reference to a readOp property; it resolves the value and its owner class
 * through ReadOpHolder.
 */
package unnamed;

public final class ReadOpReference extends PropertyReferenceBase {
    public static final ReadOpReference INSTANCE = new ReadOpReference();

    @Override
    public final Object get(Object obj) {
        // The argument must be a ReadOpHolder; any other type fails the cast with a
        // ClassCastException.
        return ReadOpHolder.readOpOf((ReadOpHolder) obj);
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionHolder.factory.classReference(ReadOpHolder.class);
    }

    @Override
    public final String getName() {
        return "readOp";
    }

    @Override
    public final String getSignature() {
        return "getReadOp()Lkotlin/coroutines/Continuation;";
    }

    public ReadOpReference() {
    }
}
