/*
 * Singleton property reference that reads BufferSource.availableForRead and reports its name,
 * owning class and JVM getter signature for reflection-style lookups.
 */
package unnamed;

public final class AvailableForReadProperty extends PropertyReferenceBase {
   public static final AvailableForReadProperty INSTANCE = new AvailableForReadProperty();

   @Override
   public final Object get(Object receiver) {
      // The receiver must be a BufferSource, or the cast throws ClassCastException.
      return ((BufferSource)receiver).availableForRead;
   }

   @Override
   public final String getName() {
      return "availableForRead";
   }

   @Override
   public final DeclarationContainer getOwner() {
      return ReflectionSupport.factory.getOrCreateClass(BufferSource.class);
   }

   @Override
   public final String getSignature() {
      return "getAvailableForRead()I";
   }
}
