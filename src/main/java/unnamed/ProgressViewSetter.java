/*
 * Applies an animated progress value, mapped from the fraction by valueAt, to a view. ProgressView
 * instances get setProgress directly, and any other view gets a reflective setProgress(float)
 * call.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProgressViewSetter extends ViewAttributeSetter {
    public boolean reflectionUnsupported = false;

    @Override
    public final void applyProgress(float fraction, View view) {
        if (view instanceof ProgressView) {
            ((ProgressView) view).setProgress(valueAt(fraction));
            return;
        }
        Method method = null;
        // once a view type has no setProgress(float), reflection is not tried again
        if (!this.reflectionUnsupported) {
            try {
                // The method is looked up again on every call, and only a failed lookup is
                // remembered.
                method = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException unused) {
                this.reflectionUnsupported = true;
            }
            if (method != null) {
                try {
                    // Access and invocation failures are swallowed, leaving the view unchanged for
                    // this call.
                    method.invoke(view, valueAt(fraction));
                } catch (IllegalAccessException | InvocationTargetException unused2) {
                }
            }
        }
    }
}
