/*
 * The back lens position. The shared BACK instance is the one meant for use, and toString gives a
 * fixed label.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LensPositionBack extends LensPosition {
    public static final LensPositionBack BACK = new LensPositionBack(null);

    @Override
    public final String toString() {
        return "LensPosition.Back";
    }

    public LensPositionBack(DefaultConstructorMarker defaultConstructorMarker) {
        super(defaultConstructorMarker);
    }
}
