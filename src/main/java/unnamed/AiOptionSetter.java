package unnamed;

import com.mc.miband1.ui.button.QuickReplyAiSettingsActivity;

/**
 * Stores the AI reply option picked in the settings screen: 0 tone, 1 length, any other option
 * the emoji use. The screen's result carries it back with the list.
 */
public final class AiOptionSetter extends IntCallback {
    public final QuickReplyAiSettingsActivity activity;
    public final int option;

    public AiOptionSetter(QuickReplyAiSettingsActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onValue(int value) {
        switch (this.option) {
            case 0:
                activity.settings.setTone(value);
                return;
            case 1:
                activity.settings.setLength(value);
                return;
            default:
                activity.settings.setEmojiUse(value);
        }
    }
}
