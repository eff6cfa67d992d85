/*
 * Immutable pairing of an Android Context with an AppSettings instance, so the two travel as one
 * value.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder4 {
    public final Context context;
    public final AppSettings host;

    public ContextHolder4(AppSettings appSettings, Context context) {
        this.context = context;
        this.host = appSettings;
    }
}
