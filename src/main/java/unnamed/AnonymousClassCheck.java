package unnamed;

public final class AnonymousClassCheck extends ArityLambda implements Predicate2 {
   public static final AnonymousClassCheck INSTANCE = new AnonymousClassCheck(1);

   public AnonymousClassCheck(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      return ((Class) value).getSimpleName().length() == 0;
   }
}
