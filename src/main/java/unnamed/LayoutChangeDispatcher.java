/*
 * Adapts one layout-change listener to two owners: the constructor stores a target and an integer
 * selector, and each layout change passes the child view and its new and old bounds to a static
 * method that the selector picks, with the target cast to match.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener
{
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int kind)
    {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onLayoutChange(View child, int pl, int pt, int pr, int pb, int cl, int ct, int cr, int cb)
    {
        int kind = this.kind;
        Object target = this.target;
        // Only 0 selects the carousel path; any other value, negative ones included, takes the
        // navigation item path, and a target of the wrong type fails the cast.
        switch (kind)
        {
            case 0:
                CarouselLayoutManager.o((CarouselLayoutManager) target, child, pl, pt, pr, pb, cl, ct, cr, cb);
                break;
            default:
                NavigationBarItemView.a((NavigationBarItemView) target, child, pl, pt, pr, pb, cl, ct, cr, cb);
                break;
        }
    }
}
