package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Which camera lens to use; the cases are the singleton subclasses (LensPositionBack).
 */
public abstract class LensPosition {
    private LensPosition() {
    }

    public LensPosition(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
