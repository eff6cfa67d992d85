package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.main10.tools.WatchfacesWrapperActivity;

/**
 * Clicks of the tweaks tab (MainTweaksFragment). The title and "more" button of a section open
 * its full screen: 0 tools, 4 watchfaces, 7 buttons (under 10126, after which the fragment
 * rebuilds the buttons section).
 */
public final class TweaksClickListener implements View.OnClickListener {
    public final MainTweaksFragment fragment;
    public final int action;

    public TweaksClickListener(MainTweaksFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MainTweaksFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                fragment.startActivity(new Intent(fragment.getContext(), ToolsActivity.class));
                return;
            case 4:
                fragment.startActivity(new Intent(fragment.getContext(), WatchfacesWrapperActivity.class));
                return;
            case 7:
                fragment.startActivityForResult(new Intent(fragment.getContext(), ButtonActivity.class), 10126);
                return;
            default:
                // The hint rows (1 to 3, 5, 6): no effect of theirs is known here, so nothing is
                // done.
                return;
        }
    }
}
