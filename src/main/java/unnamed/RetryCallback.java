package unnamed;

import com.mc.miband1.ui.ai.AiSettingsActivity;

/**
 * A delayed follow-up, chosen by kind. Kind 4: after an AI credits purchase token was handed on,
 * the AI settings screen shows the credits again. Kind 8: the assistant's capability list is sent
 * again after a server error.
 */
public final class RetryCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public RetryCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                AiSettingsActivity activity = ((AiSettingsResultListener) ((DispatchRunnable5) this.owner).target).activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshUi();
                }
                return;
            }
            case 8: {
                AlexaCapabilitiesListener listener = (AlexaCapabilitiesListener) this.owner;
                new Thread(() -> listener.onSuccess(null)).start();
                return;
            }
            default:
                return;
        }
    }
}
