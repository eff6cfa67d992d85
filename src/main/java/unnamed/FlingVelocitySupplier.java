/*
 * Supplies a scaled fling velocity from a ViewConfiguration as a boxed Integer, and the type fixed
 * at construction picks which one.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {

    public final int type;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int type) {
        this.type = type;
        this.configuration = viewConfiguration;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        // Type 0 gives the maximum, and any other value gives the minimum.
        switch (this.type) {
            case 0:
                return Integer.valueOf(this.configuration.getScaledMaximumFlingVelocity());
            default:
                return Integer.valueOf(this.configuration.getScaledMinimumFlingVelocity());
        }
    }
}
