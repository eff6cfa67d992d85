package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The vibration modes the watch's maps app offers, as choices of the maps settings row. The
 * modes' codes are not in this build, so the list is empty and the stored value stays as it is.
 */
public final class ZeppOsVibrationMode {

    public static final Companion Companion = new Companion();

    private ZeppOsVibrationMode() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** The modes to choose from for the current device: none in this build. */
        public final List<Event3> getCurrentMode(Context context) {
            return new ArrayList<>();
        }
    }
}
