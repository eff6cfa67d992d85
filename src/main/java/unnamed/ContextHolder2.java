package unnamed;

/**
 * The module that a type or a declaration belongs to: its built-in types, the factory for new
 * types, and the components attached to it by key.
 */
public interface ContextHolder2 {

    BuiltInsProvider getBuiltIns();

    TypeFactory getTypeFactory();

    /** The component stored under key; KEY constants name them. */
    SessionComponent getComponent(Object key);

    /** The package of this name as this module sees it. */
    PackageView packageView(CacheKey fqName);
}
