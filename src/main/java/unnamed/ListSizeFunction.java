/*
 * A Kotlin one-argument function that returns the item count of a ConfigMessage as an Integer;
 * INSTANCE is built with arity 1, and any other argument type fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ListSizeFunction extends ArityLambda implements Function1 {

    public static final ListSizeFunction INSTANCE = new ListSizeFunction(1);

    public ListSizeFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        ConfigMessage config = (ConfigMessage) obj;
        return Integer.valueOf(config.items.size());
    }
}
