package unnamed;

import android.content.Context;

public final class StringResources {

    /** sb, the string resource and suffix, as text. */
    public static String concat(Context context, int resId, StringBuilder sb, String suffix) {
        return sb.append(context.getString(resId)).append(suffix).toString();
    }
}
