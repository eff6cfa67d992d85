package unnamed;

/**
 * The indexed string supplier under the name SupplierHolder uses; IndexedSupplier holds its
 * behaviour.
 */
public class IndexedLambda extends IndexedSupplier {
    public IndexedLambda(int index) {
        super(index);
    }
}
