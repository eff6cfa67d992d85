/*
 * Single-argument function that casts its input to ItemState and returns that item's parent.
 * INSTANCE is the shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassGetterFunction extends ArityLambda implements Function1 {
    public static final ClassGetterFunction INSTANCE = new ClassGetterFunction(1);

    public ClassGetterFunction(int n) {
        super(n);
    }

    @Override
    public final Object invoke(Object object) {
        ItemState itemState = (ItemState) object;
        // getClass forces a NullPointerException for a null argument before getParent is reached.
        itemState.getClass();
        return itemState.getParent();
    }
}
