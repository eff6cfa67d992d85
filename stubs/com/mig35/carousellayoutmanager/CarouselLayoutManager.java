// Stand-in for CarouselLayoutManager (com.mig35.carousellayoutmanager), which no registry this build reaches serves: only the members the app calls.
package com.mig35.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a recycler's items out as a carousel along one orientation (here: one after the other). */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;
    /** Told when another item comes to the centre. */
    public OnCenterItemSelectionListener A;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public CarouselLayoutManager(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("orientation");
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int offset = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            android.view.View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            if (orientation == HORIZONTAL) {
                layoutDecorated(child, offset, 0, offset + w, h);
                offset += w;
            } else {
                layoutDecorated(child, 0, offset, w, offset + h);
                offset += h;
            }
        }
    }

    @Override public boolean canScrollHorizontally() { return orientation == HORIZONTAL; }
    @Override public boolean canScrollVertically() { return orientation == VERTICAL; }
}
