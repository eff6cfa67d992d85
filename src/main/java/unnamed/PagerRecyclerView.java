/*
 * RecyclerView placed inside a ViewPager2. It reports its accessibility events as coming from the
 * pager and ignores touch input while the pager has user input turned off.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {
    public final ViewPager2 pager;

    public PagerRecyclerView(ViewPager2 pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        ViewPager2 pager = this.pager;
        // Both indices are set to the current page, so the event describes a single page with the
        // pager as its source and the classic ViewPager class name.
        accessibilityEvent.setFromIndex(pager.getCurrentItem());
        accessibilityEvent.setToIndex(pager.getCurrentItem());
        accessibilityEvent.setSource(pager);
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The && short-circuits: when the pager disables user input, super is never called and
        // false is returned, so drags neither scroll nor get intercepted.
        return pager.isUserInputEnabled() && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return pager.isUserInputEnabled() && super.onTouchEvent(motionEvent);
    }
}
