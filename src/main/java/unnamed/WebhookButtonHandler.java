package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the webhook button screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class WebhookButtonHandler {
    public final Fragment fragment;

    public WebhookButtonHandler(Fragment fragment) {
        this.fragment = fragment;
    }
}
