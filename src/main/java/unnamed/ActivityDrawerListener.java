package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

/** Brings the watchface browser's drawer entries up to date (developer mode) each time it opens. */
public final class ActivityDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final WatchfacesActivity activity;

    public ActivityDrawerListener(WatchfacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.updateNavigation();
    }
}
