/*
 * Holds a module, a key and a type-annotation map, and computes its KotlinType on demand through a
 * lazy value built from a LazyTypeInitializer over this holder. getKey and getTypeAnnotations
 * return the stored key and map as given, and getSource always returns the shared default
 * instance.
 */
package unnamed;

import java.util.Map;

public final class LazyTypeHolder implements FilterableItem {
    public final CacheKey location;
    public final LazyValue lazyType;
    public final ModuleDescriptor module;
    public final Map typeAnnotations;

    public LazyTypeHolder(ModuleDescriptor module, CacheKey location, Map<EntryKey, ? extends TypeAnnotation> typeAnnotations) {
        this.module = module;
        this.location = location;
        this.typeAnnotations = typeAnnotations;
        this.lazyType = StrategyFactory.createForType(ErrorHandlingKt.PUBLICATION, new LazyTypeInitializer(this, 2));
    }

    @Override
    public final Map getTypeAnnotations() {
        return this.typeAnnotations;
    }

    @Override
    public final CacheKey getKey() {
        return this.location;
    }

    @Override
    public final JavaTypeTransform getSource() {
        return JavaTypeTransform.defaultInstance;
    }

    @Override
    public final KotlinType getType() {
        Object value = this.lazyType.invoke();
        return (KotlinType) value;
    }
}
