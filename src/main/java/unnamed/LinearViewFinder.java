package unnamed;

import android.view.View;

/**
 * Finds children along one axis by checking each child's start and end against the parent's
 * through one reused bounds-check object.
 */
public final class LinearViewFinder {
    public final BoundsCallback orientation;
    public final BoundsCheckState boundsCheck;

    public LinearViewFinder(BoundsCallback orientation) {
        this.orientation = orientation;
        // This single mutable state object is shared by every call, so calls must not overlap
        // across threads.
        BoundsCheckState boundsCheckConfig = new BoundsCheckState();
        boundsCheckConfig.flags = 0;
        this.boundsCheck = boundsCheckConfig;
    }

    /**
     * Walks the children from fromIndex towards toIndex and returns the first one whose bounds
     * match the preferred flags, else the last one matching the acceptable flags.
     *
     * @param fromIndex The index of the first child to check
     * @param toIndex The index at which the search stops
     * @param next Preferred flags, or 0
     * @param current Acceptable flags, or 0
     * @return The matching child, or null.
     */
    public View findViewInRange(int fromIndex, int toIndex, int next, int current) {
        BoundsCallback helper = this.orientation;
        int start = helper.parentStart();
        int end = helper.parentEnd();
        // toIndex is exclusive. Walking from 5 to 0 visits 5, 4, 3, 2, 1, and equal indexes check
        // nothing and return null.
        int diff = toIndex > fromIndex ? 1 : -1;
        View secondBest = null;
        for (int i = fromIndex; i != toIndex; i += diff) {
            View view = helper.childAt(i);
            int viewStart = helper.childStart(view);
            int viewEnd = helper.childEnd(view);
            BoundsCheckState boundsCheck = this.boundsCheck;
            boundsCheck.parentStart = start;
            boundsCheck.parentEnd = end;
            boundsCheck.childStart = viewStart;
            boundsCheck.childEnd = viewEnd;
            // A preferred match returns at once.
            if (next != 0) {
                boundsCheck.flags = next;
                if (boundsCheck.matches()) {
                    return view;
                }
            }
            // Acceptable matches keep overwriting secondBest, so the last one in walk order wins.
            if (current != 0) {
                boundsCheck.flags = current;
                if (boundsCheck.matches()) {
                    secondBest = view;
                }
            }
        }
        return secondBest;
    }

    /**
     * Checks the view's bounds against the parent's bounds with a fixed set of flags.
     */
    public boolean isViewVisible(View view) {
        BoundsCallback helper = this.orientation;
        int start = helper.parentStart();
        int end = helper.parentEnd();
        int viewStart = helper.childStart(view);
        int viewEnd = helper.childEnd(view);
        BoundsCheckState boundsCheck = this.boundsCheck;
        boundsCheck.parentStart = start;
        boundsCheck.parentEnd = end;
        boundsCheck.childStart = viewStart;
        boundsCheck.childEnd = viewEnd;
        boundsCheck.flags = 24579;
        return boundsCheck.matches();
    }
}
