/*
 * Lazily supplies an empty ReadChannel. The static block first records a reflective property
 * reference for the delegated Empty property, then wraps the emptyChannel initializer in a lazy
 * holder. getEmpty reads the property slot and returns whatever that holder yields.
 */
package unnamed;

public final class EmptyChannels {
    public static final PropertyInfo[] delegatedProperties;
    public static final EmptyChannels instance;
    public static final LazyValue emptyLazy;

    static {
        ReflectionFactoryHolder reflectionFactoryHolder = ReflectionAccess.factory;
        KotlinClassInfo classInfo = reflectionFactoryHolder.getClassInfo(EmptyChannels.class);
        delegatedProperties = new PropertyInfo[]{reflectionFactoryHolder.createProperty(new PropertyRef(classInfo, "Empty", "getEmpty()Lkotlinx/coroutines/io/ByteReadChannel;"))};
        instance = new EmptyChannels();
        emptyLazy = StrategyFactory.createDefault(LazyInitializers.emptyChannel);
    }

    public static ReadChannel getEmpty() {
        PropertyInfo property = delegatedProperties[0];
        // The cast assumes the initializer produces a ReadChannel; any other type throws
        // ClassCastException here.
        return (ReadChannel) emptyLazy.getValue();
    }
}
