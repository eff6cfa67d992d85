/*
 * A two-argument function that ignores both arguments and always returns Boolean.FALSE. Its shared
 * INSTANCE is built with arity 2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FalsePairPredicate extends ArityLambda implements Function2 {
  public static final FalsePairPredicate INSTANCE= new FalsePairPredicate(2);
  public FalsePairPredicate(int arity) {
    super(arity);
  }
  @Override
  public final Object invoke(Object first, Object second) {
    return Boolean.FALSE;
  }
}
