/*
 * Exposes a mutable static Supplier, an IndexedLambda(18), and a singleton instance.
 */
package unnamed;

import androidx.core.util.Supplier;

public final class SupplierHolder {

  public static Supplier factory = new IndexedLambda(18);

  public static SupplierHolder INSTANCE = new SupplierHolder();

}
