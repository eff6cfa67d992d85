package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mc.miband1.R;

/**
 * Reply of a workout template upload (SharedHelpers.uploadWorkoutTemplate). The reply carries the
 * outcome under "494b443c-..." and, when there is one, a message under "0b6e6349-..." (see
 * SelectionBitSet.broadcastSelection). The progress dialog is closed, the message (or a generic
 * one) shown, and onFinished runs only after a successful upload. A timeout counts as a failure.
 */
public final class UploadReplyCallback extends BroadcastCallback {
    public final AppCompatActivity activity;
    public final ProgressDialog dialog;
    public final Runnable onFinished;

    public UploadReplyCallback(AppCompatActivity activity, ProgressDialog dialog, Runnable onFinished) {
        this.activity = activity;
        this.dialog = dialog;
        this.onFinished = onFinished;
    }

    @Override
    public final void onResult(Object data, Object success) {
        final Intent reply = (Intent) data;
        final boolean sent = Boolean.TRUE.equals(success) && reply != null
                && reply.getBooleanExtra("494b443c-f7e1-43cc-a36a-5328fdf77a80", false);
        final String message = reply == null ? null : reply.getStringExtra("0b6e6349-a78a-4cb7-9ecd-2225e6e5ca04");
        UiUtils.runOnActivityUiSafe(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (sent) {
                    CommonHelper.showToast(activity, message != null ? message : activity.getString(R.string.done));
                    if (onFinished != null) {
                        onFinished.run();
                    }
                } else {
                    CommonHelper.showToast(activity, message != null ? message : activity.getString(R.string.workout_tpl_send_failed));
                }
            }
        });
    }
}
