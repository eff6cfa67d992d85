package unnamed;

import android.view.View;
import android.view.animation.Animation;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Shows or hides the workout buttons container with its animation: kind 0 (slide in) makes it
 * visible when the animation starts, kind 1 (slide out) hides it when the animation ends.
 */
public final class FabAnimationListener implements Animation.AnimationListener {
    public final MainAppActivity activity;
    public final View container;
    public final int kind;

    public FabAnimationListener(MainAppActivity activity, View container, int kind) {
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (kind == 0) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (kind == 1) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
