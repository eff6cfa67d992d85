package unnamed;

import android.view.View;

import com.mc.miband1.ui.watchfaces.bandbbs_cn.MiBandModDetailsActivity;

/**
 * Clicks of the mod details page: action 0 is the upload button, action 1 the author name.
 */
public final class ModDetailsClickListener implements View.OnClickListener {
    public final MiBandModDetailsActivity activity;
    public final int action;

    public ModDetailsClickListener(MiBandModDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // What the upload button (0) and the author name (1) lead to is not shown by the page
        // that sets them, so nothing is done here.
    }
}
