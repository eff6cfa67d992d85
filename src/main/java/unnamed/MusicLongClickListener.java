package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Long press on the workout music controls: kind 0 (previous) rewinds, kind 1 (next)
 * fast-forwards, the other modes of the previous and next actions.
 */
public final class MusicLongClickListener implements View.OnLongClickListener {

    public final WorkoutsFragment fragment;
    public final int kind;

    public MusicLongClickListener(WorkoutsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return false;
        }
        if (this.kind == 0) {
            AppSettings.instance.previousAction(1, context);
        } else {
            AppSettings.instance.nextAction(1, context);
        }
        return true;
    }
}
