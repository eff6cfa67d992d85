package unnamed;

import com.mc.miband1.ui.ai.AiSettingsActivity;

/**
 * Receives the result of an AI credits purchase for the AI settings screen (see DispatchRunnable5,
 * kind 0). Billing answers unpaid in this build.
 */
public final class AiSettingsResultListener {
    public final AiSettingsActivity activity;

    public AiSettingsResultListener(AiSettingsActivity activity) {
        this.activity = activity;
    }
}
