package unnamed;

import android.content.Context;

/**
 * Formats a string resource with arguments. A translation whose placeholders do not fit the
 * arguments makes formatting throw; the fallback resource (the local_ variant) is used then.
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    public static String formatString(Context context, int resId, int fallbackResId, Object... args) {
        try {
            return String.format(context.getString(resId), args);
        } catch (Exception e) {
            return String.format(context.getString(fallbackResId), args);
        }
    }
}
