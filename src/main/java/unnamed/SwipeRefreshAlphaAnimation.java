package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Animates an alpha value of the given SwipeRefreshLayout from a start to an end value.
 */
public final class SwipeRefreshAlphaAnimation extends Animation {
    public final SwipeRefreshLayout swipeLayout;
    public final int startAlpha;
    public final int endAlpha;

    public SwipeRefreshAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
        swipeLayout = layout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend truncated to int, e.g. start 76, end 255, t 0.5 gives 165.
        // The layout's first child is its spinner circle; its drawable is the progress spinner.
        ((ImageView) swipeLayout.getChildAt(0)).getDrawable().setAlpha((int) (startAlpha + ((endAlpha - startAlpha)
                * interpolatedTime)));
    }
}
