package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Snap helper bound to a {@link ViewPager2}; it reads the pager's state before delegating.
 */
public final class ViewPager2SnapHelper extends androidx.recyclerview.widget.PagerSnapHelper {
    public final ViewPager2 pager;

    /**
     * Keeps the pager it was created for. Choosing the snap view is left to the superclass
     * unless the pager is fake dragging.
     */
    public ViewPager2SnapHelper(ViewPager2 pager) {
        super();
        this.pager = pager;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        boolean pagerState = pager.isFakeDragging();
        return pagerState ? null : super.findSnapView(layoutManager);
    }

}
