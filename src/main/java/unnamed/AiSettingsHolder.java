package unnamed;

import com.mc.miband1.ui.ai.AiSettingsActivity;

/** The AI settings screen that waits on a test reply (ActivityResultHandler mode 0). */
public final class AiSettingsHolder {
    public final AiSettingsActivity activity;

    public AiSettingsHolder(AiSettingsActivity activity) {
        this.activity = activity;
    }
}
