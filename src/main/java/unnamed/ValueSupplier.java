/*
 * Kotlin zero-argument function that, on each invoke, takes the held NiftyGifResult's result and
 * returns it through ValueWrapper2.wrap.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final NiftyGifResult source;

    public ValueSupplier(NiftyGifResult niftyGifResult) {
        super(0);
        this.source = niftyGifResult;
    }

    @Override
    public final Object invoke() {
        return ValueWrapper2.wrap(this.source.getResult());
    }
}
