/*
 * The front-lens case of LensPosition, held as the single shared instance FRONT; its text form
 * names the case.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LensPositionFront extends LensPosition {
    public static final LensPositionFront FRONT = new LensPositionFront(null);

    @Override
    public final String toString() {
        return "LensPosition.Front";
    }

    public LensPositionFront(DefaultConstructorMarker defaultConstructorMarker) {
        super(defaultConstructorMarker);
    }
}
