/*
 * Lets dynamic colours apply to all activities except StaticThemeActivity instances; the int
 * argument is ignored.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.color.DynamicColors;

public final class DynamicColorPrecondition implements DynamicColors.Precondition {
    @Override
    public final boolean shouldApplyDynamicColors(Activity activity, int n) {
        return !(activity instanceof StaticThemeActivity);
    }
}
