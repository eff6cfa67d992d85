package unnamed;

/**
 * Maps an ItemState to its parent. A null argument throws NullPointerException.
 */
public final class ClassGetterFunction extends ArityLambda implements Predicate2 {
    public static final ClassGetterFunction INSTANCE = new ClassGetterFunction(1);

    public ClassGetterFunction(int n) {
        super(n);
    }

    @Override
    public final Object invoke(Object object) {
        ItemState itemState = (ItemState) object;
        itemState.getClass();
        return itemState.getParent();
    }
}
