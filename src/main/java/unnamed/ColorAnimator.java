/*
 * Animates between two stored colors over 350 ms with ease-in-out timing, and lets callers seek
 * that animation by fraction. createAnimator sets up the timing and update listener.
 * createColorHolder supplies the ARGB values from startColor and endColor. setFraction moves the
 * play head only after values have been attached.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ColorAnimator extends BaseAnimator {
    public int endColor;
    public final EvaluatorHelper evaluatorHelper;
    public int startColor;

    public ColorAnimator(AnimatorHost host) {
        super(host);
        this.evaluatorHelper = new EvaluatorHelper();
    }

    @Override
    public ValueAnimator createAnimator() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(350L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ColorUpdateListener(this, 0));
        return valueAnimator;
    }

    /**
     * When reverse is false the holder runs from endColor to startColor under "ANIMATION_COLOR".
     * When reverse is true it runs from startColor to endColor under "ANIMATION_COLOR_REVERSE", so
     * the flag means the opposite of a plain reading.
     */
    public final PropertyValuesHolder createColorHolder(boolean reverse) {
        int startColor;
        int endColor;
        String finalString;
        if(!reverse) {
            startColor = this.endColor;
            endColor = this.startColor;
            finalString = "ANIMATION_COLOR";
        }
        else {
            startColor = this.startColor;
            endColor = this.endColor;
            finalString = "ANIMATION_COLOR_REVERSE";
        }

        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofInt(finalString, new int[]{startColor, endColor});
        // ArgbEvaluator blends each color channel on its own. Without it, the packed ints would be
        // blended as plain numbers and give wrong colors between the two ends.
        propertyValuesHolder.setEvaluator(new ArgbEvaluator());
        return propertyValuesHolder;
    }

    public final BaseAnimator setFraction(float fraction) {
        Animator animator = this.animator;
        if(animator != null) {
            // The fraction is scaled by duration and then truncated toward zero; for example, 0.5
            // with a duration of 350 gives a play time of 175.
            long playTime = ((long)(fraction * this.duration));
            // Seeking happens only when the animator already holds at least one values holder.
            // Otherwise nothing changes, and this is still returned for chaining.
            if(((ValueAnimator)animator).getValues() != null && ((ValueAnimator)this.animator).getValues().length > 0) {
                ((ValueAnimator)this.animator).setCurrentPlayTime(playTime);
            }
        }

        return this;
    }
}
