package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ui.ai.AiSettingsActivity;

/** Shows the outcome of an AI test request on the AI settings screen: the reply, or why none came. */
public final class ReplyResultRunnable implements Runnable {
    public final ActivityResultHandler handler;
    public final String title;
    public final String text;

    public ReplyResultRunnable(ActivityResultHandler handler, String title, String text) {
        this.handler = handler;
        this.title = title;
        this.text = text;
    }

    @Override
    public final void run() {
        AiSettingsActivity activity = ((AiSettingsHolder) this.handler.data).activity;
        activity.showResult(this.text);
        new MaterialAlertDialogBuilder(activity).setTitle(this.title).setMessage(this.text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
