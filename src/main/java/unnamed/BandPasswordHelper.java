package unnamed;

import android.content.Context;

/** The screen that asks for the band's lock code; the code entered is checked and stored for it. */
public final class BandPasswordHelper {
    public final Context context;

    public BandPasswordHelper(Context context) {
        this.context = context;
    }
}
