package unnamed;

import androidx.core.util.Supplier;

/** Suppliers of hidden action names, as AppConstants keeps them. */
public final class ActionSuppliers {

    /** The receiver's default action name (a hidden string). */
    public static final Supplier<String> DEFAULT = () -> CommonHelper.decode("");

    private ActionSuppliers() {
    }
}
