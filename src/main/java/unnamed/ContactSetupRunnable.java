package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.BandContactSetupActivity;

/**
 * The band contacts screen after the band answered (ActivityResultHandler mode 6): kind 0 redraws
 * the contact list, kind 1 tells that no usable answer came back.
 */
public final class ContactSetupRunnable implements Runnable {
    public final ActivityResultHandler handler;
    public final int kind;

    public ContactSetupRunnable(ActivityResultHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BandContactSetupActivity activity = (BandContactSetupActivity) this.handler.data;
        if (this.kind == 0) {
            activity.contactsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }
}
