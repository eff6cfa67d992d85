package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

/**
 * Entry of the watch face screen's navigation drawer: closes the drawer, then acts on the entry
 * given by index (0 to 11, in the order the activity binds them).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final WatchfacesActivity activity;
    public final DrawerLayout drawerLayout;
    public final int index;

    public NavigationClickListener(WatchfacesActivity activity, DrawerLayout drawerLayout, int index) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        WatchfacesActivity activity = this.activity;
        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
        switch (this.index) {
            case 0:
                activity.onLatestSelected();
                return;
            case 1:
                activity.onTopSelected();
                return;
            case 2:
                // The favourites list (type 3).
                activity.showList(3);
                return;
            case 3:
                // The bandbbs list (type 4).
                activity.showList(4);
                return;
            case 5:
                // A custom file; its result returns under 10037.
                activity.openFileChooser(10037, activity.getString(R.string.firmware_custom_watchface));
                return;
            case 6:
                // A private custom file; its result returns under 10097.
                activity.openFileChooser(10097, activity.getString(R.string.watchface_private));
                return;
            case 7:
                activity.onWatchfacesComSelected();
                return;
            case 9:
                // Clears the list and loads the current type again.
                activity.showList(activity.currentType);
                return;
            case 11:
                activity.finish();
                return;
            default:
                // Build (4), change skin (8) and restore stock (10): the activity shows no
                // method for them, so nothing is done here.
                return;
        }
    }
}
