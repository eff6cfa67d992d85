/*
 * Takes a text entry and writes it to one field of the activity's button config, with the field
 * chosen by the mode fixed at construction. Modes 0 and 2 store the text unchanged, and mode 1
 * trims it. Mode 3 trims the text, removes a trailing slash, stores it as the base URL and also
 * saves it to preferences. Every other mode trims the text, stores it as the webhook and saves it
 * the same way.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;

public final class HomeAssistantTextHandler extends MessageHandler {
    public final ButtonHomeAssistantActivity activity;
    public final int mode;

    @Override
    public final void handle(String text) {
        int mode = this.mode;
        ButtonHomeAssistantActivity buttonHomeAssistantActivity = this.activity;
        switch (mode) {
            case 0:
                buttonHomeAssistantActivity.config.setEndpoint(text);
                return;
            case 1: {
                String trim = text.trim();
                buttonHomeAssistantActivity.config.setToken(trim);
                return;
            }
            case 2:
                buttonHomeAssistantActivity.config.setAlias(text);
                return;
            case 3: {
                String trim = text.trim();
                // Drop a trailing slash from the base URL
                if (trim != null && trim.endsWith("/")) {
                    // Only one trailing slash is checked, so text ending in two slashes still ends
                    // in one.
                    trim = StringUtils2.dropLast(1, 0, trim);
                }
                buttonHomeAssistantActivity.config.setBaseUrl(trim);
                Context applicationContext = buttonHomeAssistantActivity.getApplicationContext();
                // The value is written both to the in-memory config and to preferences, so it
                // persists beyond this activity.
                PreferenceStore.putString(applicationContext, "", trim);
                return;
            }
            default: {
                String trim = text.trim();
                buttonHomeAssistantActivity.config.setWebhook(trim);
                Context applicationContext = buttonHomeAssistantActivity.getApplicationContext();
                PreferenceStore.putString(applicationContext, "", trim);
                return;
            }
        }
    }

    /**
     * Mode selects the config field in handle() and cannot change afterwards.
     */
    public HomeAssistantTextHandler(ButtonHomeAssistantActivity buttonHomeAssistantActivity, int mode) {
        this.mode = mode;
        this.activity = buttonHomeAssistantActivity;
    }
}
