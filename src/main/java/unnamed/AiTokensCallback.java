package unnamed;

import com.mc.miband1.ui.ai.AiSettingsActivity;

/**
 * Answer of the AI settings request: the credits left (an Integer) are stored and shown on the AI
 * settings screen (AiSettingsTask mode 1) on its UI thread. Kind 1 is the only kind.
 */
public final class AiTokensCallback extends BroadcastCallback {
    public final AiSettingsActivity target;
    public final int kind;

    public AiTokensCallback(AiSettingsActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data, Object success) {
        if (data instanceof Integer) {
            UiUtils.runOnActivityUiSafe(this.target, new AiSettingsTask(1, this, data));
        }
    }
}
