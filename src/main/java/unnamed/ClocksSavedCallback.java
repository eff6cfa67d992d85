package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;

/** The answer to the world clocks save request (kind 2): tells the user whether the band took them. */
public final class ClocksSavedCallback extends BroadcastCallback {
    public final Context context;
    public final int kind;

    public ClocksSavedCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data, Object success) {
        // The service answers with whether the band took the clocks.
        boolean ok = Boolean.TRUE.equals(success) && data instanceof Intent
                && ((Intent) data).getBooleanExtra("07e5a7eb-1e4e-4fde-8bcf-925177b75ccc", false);
        CommonHelper.showToast(this.context, Toast.LENGTH_SHORT,
                this.context.getString(ok ? R.string.done : R.string.failed));
    }
}
