package unnamed;

import android.view.View;

/**
 * Gives a LinearViewFinder the parent's bounds and each child's bounds along one axis.
 */
public interface BoundsCallback {
    int parentStart();

    int parentEnd();

    View childAt(int index);

    int childStart(View view);

    int childEnd(View view);
}
