package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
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
            case 5:
            case 6:
                // The custom actions and call actions hints: the buttons screen holds both (its
                // press rows and its call rows).
            case 7:
                fragment.startActivityForResult(new Intent(fragment.getContext(), ButtonActivity.class), 10126);
                return;
            case 1:
            case 2:
            case 3:
                // The watch face hints run the embedded watch face section's own action: custom
                // file (3), build (2), watchfaces site (any other).
                WatchfacesFragment watchfaces = (WatchfacesFragment) fragment.getChildFragmentManager().findFragmentById(R.id.watchfaces_fragment_container);
                new OptionClickListener(watchfaces, this.action == 1 ? 3 : this.action == 2 ? 2 : 5).onClick(view);
                return;
        }
    }
}
