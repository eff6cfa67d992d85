/*
 * Built-ins loader whose customizer is held in a lazy value created from the storage, which must
 * be a ValueCache, and read through the property reference kept in PROPERTIES. The constructor
 * calls initialize(false) for mode ordinal 1, initialize(true) for ordinal 2, and skips it
 * otherwise. getBuiltIns and getCustomizerFragments both return that same customizer.
 * getExtraFunctions appends one ExtraFunctionsFactory after the superclass's functions.
 */
package unnamed;

public final class JvmBuiltInsLoader extends BuiltInsLoaderBase {

    /**
     * Holds exactly one reference, the customizer property, which getCustomizer2 passes along with
     * the lazy value.
     */
    public static final PropertyRef[] PROPERTIES;
    static {
        ReflectionFactory reflectionFactory = ReflectionFactoryHolder.factory;
        KClassRef kClassRef = reflectionFactory.kotlinClass(JvmBuiltInsLoader.class);
        PROPERTIES = new PropertyRef[]{
                reflectionFactory.property1(
                        new PropertyReference1Impl(kClassRef, "customizer", "getCustomizer()Lorg/jetbrains/kotlin/builtins/jvm/JvmBuiltInsCustomizer;")
                )
        };
    }

    public final ValueCache.Lazy customizerLazy;
    public ProxyWrapperFactoryLambda builtInsSettings;

    public JvmBuiltInsLoader(ValueStore storage, BuiltInsMode builtInsMode) {
        super(storage);
        // getClass() on each argument throws NullPointerException for null, so both must be
        // non-null.
        storage.getClass();
        builtInsMode.getClass();
        TaskDispatcher taskDispatcher = new TaskDispatcher(10, this, storage);
        // The storage is cast to ValueCache, so any other ValueStore fails here; the lazy value is
        // built from a TaskDispatcher that holds this loader and the storage.
        customizerLazy = ((ValueCache) storage).createLazy(taskDispatcher);
        switch (builtInsMode.ordinal()) {
            case 1: {
                initialize(false);
                break;
            }
            case 2: {
                initialize(true);
                break;
            }
            default: break;
        }
    }

    /**
     * Reads the customizer through the lazy value and PROPERTIES[0], so every caller gets whatever
     * that value yields.
     */
    public final JvmBuiltInsCustomizer getCustomizer2() {
        PropertyRef propertyRef = PROPERTIES[0];
        return (JvmBuiltInsCustomizer) MiscUtils.invokeAction(customizerLazy, propertyRef);
    }

    @Override
    public final BuiltInsProvider getBuiltIns() {
        return getCustomizer2();
    }

    @Override
    public final Iterable getExtraFunctions() {
        Iterable extraFunctions = super.getExtraFunctions();
        Object factory = ExtraFunctionsFactory.DEFAULT;
        ContextHolder3 contextHolder = getContextHolder();
        contextHolder.getClass();
        ValueStore valueStore = storage;
        // The superclass's functions come first and the new factory last; getClass() on the
        // context holder rejects null beforehand.
        return CollectionUtils.concat(extraFunctions, new ExtraFunctionsFactory(valueStore, contextHolder, null, 4, null));
    }

    @Override
    public final FragmentProvider getCustomizerFragments() {
        return getCustomizer2();
    }

    /**
     * Pairs a non-null ContextHolder2, checked with getClass(), with a nullable flag.
     */
    public static final class ValueFlag {

        public final ContextHolder2 value;
        public final boolean nullable;

        public ValueFlag(ContextHolder2 value, boolean nullable) {
            value.getClass();
            this.value = value;
            this.nullable = nullable;
        }
    }
}
