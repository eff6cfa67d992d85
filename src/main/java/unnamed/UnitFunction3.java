/*
 * Kotlin three-argument function that ignores its arguments and returns Unit; INSTANCE is one
 * shared object built with arity 3.
 */
package unnamed;

import kotlin.Unit;

public final class UnitFunction3 extends ArityLambda implements kotlin.jvm.functions.Function3 {
   public static final UnitFunction3 INSTANCE = new UnitFunction3(3);

   public UnitFunction3(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      return Unit.INSTANCE;
   }
}
