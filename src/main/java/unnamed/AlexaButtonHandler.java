package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the Alexa button screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class AlexaButtonHandler {
    public final Fragment fragment;

    public AlexaButtonHandler(Fragment fragment) {
        this.fragment = fragment;
    }
}
