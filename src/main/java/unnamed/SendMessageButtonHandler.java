package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the send-message button screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class SendMessageButtonHandler {
    public final Fragment fragment;

    public SendMessageButtonHandler(Fragment fragment) {
        this.fragment = fragment;
    }
}
