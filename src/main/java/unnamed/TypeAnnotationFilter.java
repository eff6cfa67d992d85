/*
 * Decides whether an annotation entry on a type counts as a type-use annotation, and gives its
 * base class a type's annotations, its unwrapped form, a lazily produced type and the shared
 * annotation cache. matchesTypeUse accepts a source entry outright when it is marked type-use or
 * the container mode is TYPE_PARAMETER_BOUNDS. Otherwise it needs a non-null type that
 * TypeChecks.qualifies accepts and a resolved target whose names include TYPE_USE. The cache and
 * lazy type both come from the context given at construction.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.Iterator;

public final class TypeAnnotationFilter extends AbstractTypeAnnotationFilter {
   public final FilterSettings settings;
   public final boolean allowTypeUse;
   public final ResolverContext context;
   public final ContainerMode mode;
   public final boolean declarationOnly;

   public TypeAnnotationFilter(FilterSettings settings, boolean allowTypeUse, ResolverContext context, ContainerMode mode, boolean declarationOnly) {
      this.settings = settings;
      this.allowTypeUse = allowTypeUse;
      this.context = context;
      this.mode = mode;
      this.declarationOnly = declarationOnly;
   }

   // Defaults-mask constructor: bit 0x10 leaves declarationOnly at false.
   public TypeAnnotationFilter(FilterSettings settings, boolean allowTypeUse, ResolverContext context, ContainerMode mode, boolean declarationOnly, int mask, DefaultConstructorMarker marker) {
      this(settings, allowTypeUse, context, mode, (mask & 0x10) != 0 ? false : declarationOnly);
   }

   @Override
   public final boolean isSpecialType(TypeElement element) {
      return element instanceof SpecialTypeElement;
   }

   @Override
   public final boolean isTypeUseEnabled() {
      return this.declarationOnly;
   }

   @Override
   public final boolean matchesTypeUse(Object annotation, TypeMarker type) {
      AnnotationEntry entry = (AnnotationEntry) annotation;
      if (entry instanceof SourceAnnotationEntry) {
         // Source entries pass here without any target lookup.
         if (((SourceAnnotationEntry) entry).typeUseMarked || this.mode == ContainerMode.TYPE_PARAMETER_BOUNDS) {
            return true;
         }
      }

      // A null type, or one TypeChecks.qualifies rejects, gives false without touching the cache.
      if (type != null && TypeChecks.qualifies((Node) type)) {
         AnnotationCache cache = this.context.components.annotationCache;
         // Throws NullPointerException here when the cache is null, before lookup is reached.
         cache.getClass();
         Object resolved = cache.lookup(entry, AnnotationKeys.TARGET);
         // A null lookup result means no target resolved for the entry, so it cannot be type-use.
         if (resolved == null) {
            return false;
         } else {
            Iterator iterator = cache.targetNames(resolved, false).iterator();

            String name;
            boolean matched;
            // True as soon as any target name equals "TYPE_USE". False once the names run out,
            // including when there are none.
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               name = (String) iterator.next();
               HashMap targets = TargetNames.byName;
               matched = ObjectChecks.areEqual(name, "TYPE_USE");
            } while (!matched);

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final AnnotationList getAnnotationsOf(TypeMarker type) {
      // Expects the marker to be a Node; any other implementation fails the cast with
      // ClassCastException.
      return ((Node) type).getAnnotations();
   }

   @Override
   public final Node unwrapType(TypeMarker type) {
      return TypeUtils.unwrap((Node) type);
   }

   @Override
   public final TypeInfo getLazyType() {
      // Casts whatever the context's lazy holder yields; getValue is called on each request.
      return (TypeInfo) this.context.lazyType.getValue();
   }

   @Override
   public final AnnotationCache getAnnotationCache() {
      return this.context.components.annotationCache;
   }
}
