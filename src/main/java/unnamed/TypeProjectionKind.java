/*
 * Four projection kinds IN, OUT, INV and STAR, carrying fixed codes 0 to 3 that getCode returns.
 */
package unnamed;

public enum TypeProjectionKind implements VarianceLabeled {
   IN(0),
   OUT(1),
   INV(2),
   STAR(3);

   public final int code;

   private TypeProjectionKind(int code) {
      this.code = code;
   }

   @Override
   public final int getCode() {
      return this.code;
   }
}
