/*
 * A one-argument function that casts its argument to Class and returns true when the class's
 * simple name is empty, as it is for anonymous classes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AnonymousClassCheck extends ArityLambda implements Function1 {
   public static final AnonymousClassCheck INSTANCE = new AnonymousClassCheck(1);

   public AnonymousClassCheck(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      return ((Class) value).getSimpleName().length() == 0;
   }
}
