package unnamed;

import androidx.palette.graphics.Target;

/**
 * The two palette targets an app icon's colour is read from: the preferred one, and the one used
 * when the icon has no colour for the preferred target.
 */
public final class PaletteKeys {

    public static final Target PREFERRED_TARGET = Target.VIBRANT;
    public static final Target FALLBACK_TARGET = Target.MUTED;

    private PaletteKeys() {
    }
}
