/*
 * Extends LinearLayoutManager so that scaleChildren resizes every attached child by its distance
 * from the list's middle. This happens after each layout pass and after each scroll along the
 * list's own orientation. The three public fields are read on each pass, so a change takes effect
 * at the next layout or scroll. With scaleEnabled false, the children keep whatever scale they
 * last had.
 */
package com.mc.miband1.ui.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list for pickers: with scaleEnabled, an item shrinks as it leaves the list's centre,
 * by up to scaleFactor of its size at scaleDistance (a share of the list's width or height) and
 * beyond.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public boolean scaleEnabled;
    public float scaleFactor = 0.5f;
    public float scaleDistance = 0.9f;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (getOrientation() == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) {
            scaleChildren();
        }
        return scrolled;
    }

    private void scaleChildren() {
        if (!scaleEnabled) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float size = horizontal ? getWidth() : getHeight();
        // An unmeasured list has size 0; returning here keeps the scale from being computed
        // against a zero reach.
        if (size <= 0) {
            return;
        }
        float centre = size / 2f;
        float reach = scaleDistance * centre;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childCentre = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Capping the distance at reach keeps the scale at or above 1 - scaleFactor. Example:
            // width 1000 gives centre 500 and reach 0.9 * 500 = 450. A child centred at 275 is 225
            // away, so its scale is 1 - 0.5 * 225 / 450 = 0.75. A child centred at 0 is 500 away,
            // which is capped to 450, so its scale is 0.5.
            float distance = Math.min(reach, Math.abs(centre - childCentre));
            // With scaleDistance 0, reach is 0, and every item stays full size instead of getting
            // the NaN of 0 / 0.
            float scale = reach > 0 ? 1f - scaleFactor * distance / reach : 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
