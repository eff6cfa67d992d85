/*
 * Builds and scrubs a four-part indicator animation. setup fills an AnimatorSet with two path
 * animators and two ring-size animators, each timed as a fraction of animationDuration.
 * updateProgress then seeks every child to the point that matches a 0–1 progress value instead of
 * letting the set play. setProgress and progress are two entry points to the same seek. setup must
 * run first, since updateProgress does nothing while animator is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimatorSetBuilder extends RectAnimation {

    /**
     * Shared by both path animators: start and end are centerX minus and plus the radius, and size
     * is twice the radius.
     */
    public final RectAnimationValue pathState = new RectAnimationValue();

    public AnimatorSetBuilder(AnimationUpdateListener savedState) {
        super(savedState);
    }

    @Override
    public final RectAnimation setup(int centerX, int centerY, int maxRadius, boolean reverse) {
        // The same center, radius and direction as the last call keep the existing set, so the
        // animators are not rebuilt.
        if ((this.centerX == centerX ) && (this.centerY == centerY) && (this.radius == maxRadius) && (this.reverse == reverse)) {
            return this;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator = set;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = maxRadius;
            this.reverse = reverse;
            int startRadius = maxRadius;
            int endRadius = startRadius * 2;
            int[] expansionRingSizes = new int[2];
            int[] collapseRingSizes = new int[2];

            this.pathState.start = (centerX - maxRadius);
            RectAnimationValue pathStatest = this.pathState;
            pathStatest.end = (centerX + maxRadius);
            pathStatest.size = endRadius;

            collapseRingSizes[0] = endRadius;
            collapseRingSizes[1] = startRadius;

            // createBounds(reverse) supplies the from and to values of both path animators, and
            // the reverse flag reaches the animators only through these bounds.
            AnimationBounds animationPhases = this.createBounds(reverse);

            // Worked timing with animationDuration 1000: the outer path runs 0–800 ms and the
            // inner path 200–1000 ms. The ring collapses from 2r to r over 0–500 ms and expands
            // from r back to 2r over 500–1000 ms, so every child ends by the full duration.
            double baseDuration = (double) animationDuration;
            long expandDuration = (long) (0.8 * baseDuration);


            long collapseDuration = (long) (baseDuration * 0.5);

            ValueAnimator expandOutsideAnimator = this.createAnimator(animationPhases.startFrom, animationPhases.startTo, expandDuration, false, this.pathState);
            ValueAnimator expandInsideAnimator = this.createAnimator(animationPhases.endFrom, animationPhases.endTo, expandDuration, true, this.pathState);
            expandInsideAnimator.setStartDelay((long) (0.2 * baseDuration));

            expansionRingSizes[0] = maxRadius;
            expansionRingSizes[1] = endRadius;

            ValueAnimator collapseRingAnimator = ValueAnimator.ofInt(collapseRingSizes);
            collapseRingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseRingAnimator.setDuration(collapseDuration);
            collapseRingAnimator.addUpdateListener(new IndexedUpdateListener(this, 7));

            ValueAnimator expandRingAnimator = ValueAnimator.ofInt(expansionRingSizes);
            expandRingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            expandRingAnimator.setDuration(collapseDuration);
            expandRingAnimator.addUpdateListener(new IndexedUpdateListener(this, 7));

            expandRingAnimator.setStartDelay(collapseDuration);

            ((AnimatorSet)this.animator).playTogether(expandOutsideAnimator, expandInsideAnimator, collapseRingAnimator, expandRingAnimator);

            return this;
        }
    }

    @Override
    public final IndicatorAnimation setProgress(float progress) {
        this.updateProgress(progress);

        return this;
    }

    @Override
    public final RectAnimation progress(float progress) {
        this.updateProgress(progress);

        return this;
    }

    public final void updateProgress(float progress) {
        Animator animator = this.animator;
        if (animator != null) {
            // Example with duration 1000 and progress 0.3: play time is 300. The outer path gets
            // 300, the inner path 100 after its 200 delay, and the collapse 300. The expansion
            // gets -200, which is clamped to 0.
            long playTime = (long)(progress * animationDuration);
            int numAnims = ((AnimatorSet)animator).getChildAnimations().size();

            for (int ct = 0; ct < numAnims; ++ct) {
                ValueAnimator childAnimator = (ValueAnimator)((AnimatorSet)this.animator).getChildAnimations().get(ct);
                long childPlayTime = playTime - childAnimator.getStartDelay();
                long duration = childAnimator.getDuration();
                if (childPlayTime > duration) {
                    childPlayTime = duration;
                } else if (childPlayTime < 0L) {
                    childPlayTime = 0L;
                }

                // The last child, the ring expansion, is left alone while its time is 0, so it
                // does not apply its starting size during the first half while the collapse
                // animator is still setting the ring. Children with no values are skipped.
                if ((ct != numAnims - 1 || childPlayTime > 0L) && childAnimator.getValues() != null && childAnimator.getValues().length > 0) {
                    childAnimator.setCurrentPlayTime(childPlayTime);
                }
            }

        }
    }

    @Override
    public final RectAnimation withDuration(long duration) {
        // Returns this so calls can be chained after the duration is set.
        this.setDuration(duration);
        return this;
    }
}
