package unnamed;

import android.content.Context;

/** The Runalyze sign-in prompts: the context their dialogs and stored credentials use. */
public final class RunalyzeLoginHelper {
    public final Context context;

    public RunalyzeLoginHelper(Context context) {
        this.context = context;
    }
}
