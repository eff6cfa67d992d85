package unnamed;

import com.mc.miband1.ui.button.QuickReplyAiSettingsActivity;

/**
 * Position of the stored AI reply option shown by the settings screen: 0 tone, 1 length, any
 * other option the emoji use.
 */
public final class AiOptionIndexProvider extends IntGetter {
    public final QuickReplyAiSettingsActivity activity;
    public final int option;

    public AiOptionIndexProvider(QuickReplyAiSettingsActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final int getValue() {
        switch (this.option) {
            case 0:
                return activity.settings.getTone();
            case 1:
                return activity.settings.getLength();
            default:
                return activity.settings.getEmojiUse();
        }
    }
}
