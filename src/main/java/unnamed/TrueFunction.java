/*
 * One-argument function that ignores its argument and always returns true; INSTANCE is a shared
 * arity-1 instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TrueFunction extends ArityLambda implements Function1 {
    public static final TrueFunction INSTANCE = new TrueFunction(1);

    public TrueFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        return true;
    }

}
