package unnamed;

import android.view.View;

/**
 * Applies a visual transformation to a page for its scroll position (-1 left, 0 centre, 1 right).
 */
public interface PageTransform {
    void transform(float position, View page);
}
