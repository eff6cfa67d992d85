/*
 * Applies a computed animation value to one View property chosen at construction. Codes 0 to 8 map
 * to alpha, elevation, rotation, rotation X and Y, scale X and Y, and translation X and Y; any
 * other code maps to translation Z.
 */
package unnamed;

import android.view.View;

public final class ValueAnimationApplier extends ViewPropertyCycle {
    public final int property;

    public ValueAnimationApplier(int i) {
        this.property = i;
    }

    @Override // unnamed.ViewPropertyCycle
    public final boolean applyValue(float f, long j, ValueHolder valueHolder, View view) {
        switch (this.property) {
            case 0:
                // computeValue runs once per call, with the same arguments whatever the property.
                view.setAlpha(computeValue(f, j, valueHolder, view));
                // Every branch returns the inherited continuous flag, so the property code never
                // changes the result.
                return continuous;
            case 1:
                view.setElevation(computeValue(f, j, valueHolder, view));
                return continuous;
            case 2:
                view.setRotation(computeValue(f, j, valueHolder, view));
                return continuous;
            case 3:
                view.setRotationX(computeValue(f, j, valueHolder, view));
                return continuous;
            case 4:
                view.setRotationY(computeValue(f, j, valueHolder, view));
                return continuous;
            case 5:
                view.setScaleX(computeValue(f, j, valueHolder, view));
                return continuous;
            case 6:
                view.setScaleY(computeValue(f, j, valueHolder, view));
                return continuous;
            case 7:
                view.setTranslationX(computeValue(f, j, valueHolder, view));
                return continuous;
            case 8:
                view.setTranslationY(computeValue(f, j, valueHolder, view));
                return continuous;
            default:
                view.setTranslationZ(computeValue(f, j, valueHolder, view));
                return continuous;
        }
    }
}
