/*
 * Builds ClassInstanceCache holders once, in a static initializer, each from one UuidConstants
 * entry, and shares them through static fields. lookup asks the holder built from E for the
 * instance tied to a class and casts it to ValueProvider.
 */
package unnamed;

public abstract class TypeRegistry {
    public static final ClassInstanceCache cTypeHolder;
    public static final ClassInstanceCache dTypeHolder;
    public static final ClassInstanceCache eTypeHolder;
    public static final ClassInstanceCache fTypeHolder;

    static {
        UuidConstants uuidConstants = UuidConstants.E;
        int i = ConstantsHolder.value;
        uuidConstants.getClass();
        eTypeHolder = new ClassInstanceCache(uuidConstants);
        UuidConstants uuidConstants2 = UuidConstants.F;
        uuidConstants2.getClass();
        fTypeHolder = new ClassInstanceCache(uuidConstants2);
        UuidConstants uuidConstants3 = UuidConstants.B;
        uuidConstants3.getClass();
        new ClassInstanceCache(uuidConstants3);
        UuidConstants uuidConstants4 = UuidConstants.D;
        uuidConstants4.getClass();
        dTypeHolder = new ClassInstanceCache(uuidConstants4);
        UuidConstants uuidConstants5 = UuidConstants.C;
        uuidConstants5.getClass();
        cTypeHolder = new ClassInstanceCache(uuidConstants5);
    }

    public static final ValueProvider lookup(Class forClass) {
        // Both getClass calls act as null checks: a null class or a null instance throws
        // NullPointerException before the cast.
        forClass.getClass();
        Object instance = eTypeHolder.getInstance(forClass);
        instance.getClass();
        return (ValueProvider) instance;
    }
}
