package unnamed;

import java.util.function.Supplier;

/**
 * A fixed text for a text setting. Kind 1 is the manual login field, which has no stored value and
 * starts empty.
 */
public final class ConstantSupplier implements Supplier<String> {
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public String get() {
        return "";
    }
}
