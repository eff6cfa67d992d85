package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class GammaArgbEvaluator implements TypeEvaluator {

    /**
     * An singleton instance of this evaluator.
     */
    public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Colour channels are turned into linear light with gamma 2.2; alpha stays linear. For
        // example, 128/255 ≈ 0.502 becomes about 0.22.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt      ) & 0xff) / 255.0f, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt      ) & 0xff) / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = MathUtil.interpolate(endA, startA, fraction, startA);
        float r = MathUtil.interpolate(endR, startR, fraction, startR);
        float g = MathUtil.interpolate(endG, startG, fraction, startG);
        float b = MathUtil.interpolate(endB, startB, fraction, startB);

        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        // Inverse gamma: a linear midpoint of 0.5 gives 0.5^(1/2.2) ≈ 0.73, which is 186, not 128.
        r = (float)Math.pow(r, 1.0f / 2.2) * 255.0f;
        g = (float)Math.pow(g, 1.0f / 2.2) * 255.0f;
        b = (float)Math.pow(b, 1.0f / 2.2) * 255.0f;

        // Alpha lands in the top byte. For alpha 255 the result is a negative int, as ARGB ints
        // normally are.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
