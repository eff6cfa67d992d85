package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Follows the short rotation of a view (kind 1: the home screen's refresh icon): once the rotation
 * is over, the view drops the animation, unless its screen is gone meanwhile.
 */
public final class RotateAnimationListener implements Animation.AnimationListener {
    public final ContextProvider owner;
    public final View view;
    public final int kind;

    public RotateAnimationListener(ContextProvider owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.owner.isActive()) {
            this.view.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
