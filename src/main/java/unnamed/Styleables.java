package unnamed;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class Styleables {
    /** patternPathMotion: index 0 is android:patternPathData. */
    public static final int[] PATTERN_PATH_MOTION = {android.R.attr.patternPathData};

    private Styleables() {
    }
}
