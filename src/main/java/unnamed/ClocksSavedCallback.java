package unnamed;

import android.content.Context;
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
        boolean ok = Boolean.TRUE.equals(success);
        CommonHelper.showToast(this.context, Toast.LENGTH_SHORT,
                this.context.getString(ok ? R.string.done : R.string.failed));
    }
}
