package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;

import java.text.DateFormat;

/**
 * Shows the last sync time the settings screen holds (0: no sync yet), with an OK button. The
 * listener is the settings screen's picker answer of the kind it was given.
 */
public final class LastSyncDialog extends AlertDialog {

    public final ColorSelectionListener listener;
    public final long lastSyncTime;

    public LastSyncDialog(Context context, ColorSelectionListener listener, long lastSyncTime) {
        super(context);
        this.listener = listener;
        this.lastSyncTime = lastSyncTime;
        if (lastSyncTime == 0) {
            setMessage(context.getString(R.string.last_sync_none));
        } else {
            setMessage(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(lastSyncTime));
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
