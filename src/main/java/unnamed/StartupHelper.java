package unnamed;

import com.mc.miband1.ui.MainAppActivity;

/** Made once when the main screen starts; keeps the screen it was made for. */
public final class StartupHelper {
    public final MainAppActivity activity;

    public StartupHelper(MainAppActivity activity) {
        this.activity = activity;
    }
}
