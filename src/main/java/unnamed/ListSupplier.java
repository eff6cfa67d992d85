/*
 * Zero-argument function that hands back the list given to its constructor, the same reference on
 * every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ListSupplier extends ArityLambda implements Function0 {

    @Override
    public final Object invoke() {
        return this.items;
    }

    public ListSupplier(List items) {
        super(0);
        this.items = items;
    }

    public final List items;
}
