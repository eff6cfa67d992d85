package unnamed;

import android.content.Context;

import com.mc.miband1.R;

/**
 * Follows the sending of one workout template file to the band (DispatchRunnable8 kind 4). At the
 * end of the transfer the template's sync state is stored (sent: with its content hash and time;
 * failed: event 3) and the outcome is broadcast through the selection.
 */
public final class TemplateSendCallback implements ResultCallback4 {
    public final WorkoutTemplateStepDao templateDao;
    public final long templateId;
    public final long createdTime;
    public final String templateHash;
    public final SelectionBitSet selection;
    public final Context context;

    public TemplateSendCallback(WorkoutTemplateStepDao templateDao, long templateId, long createdTime, String templateHash, SelectionBitSet selection, Context context) {
        this.templateDao = templateDao;
        this.templateId = templateId;
        this.createdTime = createdTime;
        this.templateHash = templateHash;
        this.selection = selection;
        this.context = context;
    }

    @Override
    public final void onToggle(boolean enabled) {
        if (enabled) {
            templateDao.setSynced(templateId, templateHash, System.currentTimeMillis());
            selection.broadcastSelection(null, true);
        } else {
            String message = context.getString(R.string.workout_tpl_send_failed);
            templateDao.logEvent(3, templateId, message);
            selection.broadcastSelection(message, false);
        }
    }

    @Override
    public final void onPayload(String name, byte[] payload, String extra) {
        // A file upload gets no payload back.
    }

    @Override
    public final void onCode(int code) {
        // Progress of the transfer; only its end is recorded.
    }
}
