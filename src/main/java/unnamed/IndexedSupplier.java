package unnamed;

import androidx.core.util.Supplier;

/**
 * Supplies one of the app's stored strings by its index. The stored texts are hidden in this
 * build, so every index yields the empty text, as CommonHelper.decode does for hidden strings.
 */
public class IndexedSupplier implements Supplier {
    public final int index;

    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public Object get() {
        return CommonHelper.decode("");
    }
}
