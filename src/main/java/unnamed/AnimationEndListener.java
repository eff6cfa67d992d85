/*
 * Lets one Runnable serve as the end action of both a view Animation and an Animator, since this
 * class implements both listener kinds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/**
 * Runs the given action once a view animation or an animator has ended.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
    public final Runnable action;

    public AnimationEndListener(Runnable action) {
        this.action = action;
    }

    /**
     * Start and repeat do nothing, so a repeating view animation runs the action only at its final
     * end.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Each end callback runs the action again; no run-once guard exists.
        this.action.run();
    }
}
