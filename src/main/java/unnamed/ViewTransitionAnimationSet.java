/*
 * Wraps an animation for a child whose removal from its parent is being animated. It ends the
 * parent's view transition only after the animation has run and another pre-draw pass has come, so
 * the child keeps drawing until then. Until ended is set, getTransformation reports true, which
 * keeps the animation running for the view system.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class ViewTransitionAnimationSet extends AnimationSet implements Runnable {
    public final View child;
    public boolean ended;
    public final ViewGroup parent;
    /**
     * Set on every transformation request; run uses it to tell whether any frame was drawn since
     * the last post.
     */
    public boolean redrawPending = true;
    public boolean started;

    public ViewTransitionAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.parent = viewGroup;
        this.child = view;
        addAnimation(animation);
        // Posting at once starts a watchdog: if no frame asks for a transformation between two
        // runs, the transition is ended even though the animation never played.
        viewGroup.post(this);
    }

    @Override
    public final boolean getTransformation(long time, Transformation transformation) {
        this.redrawPending = true;
        // started becomes true when the wrapped animation reports it has finished; from then on, a
        // one-shot pre-draw listener will call run.
        if (!this.started) {
            if (!super.getTransformation(time, transformation)) {
                this.started = true;
                OneShotPreDrawListener.add(this.parent, this);
            }
            return true;
        } else if (!this.ended) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void run() {
        // Ends the transition once the animation has finished, or when no frame requested a
        // transformation since the last post; otherwise it clears the mark and checks again on the
        // next post.
        if (this.started || !this.redrawPending) {
            this.parent.endViewTransition(this.child);
            this.ended = true;
            return;
        }
        this.redrawPending = false;
        this.parent.post(this);
    }

    @Override
    public final boolean getTransformation(long time, Transformation transformation, float scale) {
        // Same logic as the two-argument form, for the variant that takes a scale.
        this.redrawPending = true;
        if (!this.started) {
            if (!super.getTransformation(time, transformation, scale)) {
                this.started = true;
                OneShotPreDrawListener.add(this.parent, this);
            }
            return true;
        } else if (!this.ended) {
            return true;
        } else {
            return false;
        }
    }
}
