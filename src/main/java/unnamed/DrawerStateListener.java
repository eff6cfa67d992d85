package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mc.miband1.ui.MainAppActivity;

/** Refreshes the navigation drawer's header (the licence line) each time the drawer opens. */
public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    public final MainAppActivity activity;

    public DrawerStateListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (!activity.isFinishing()) {
            activity.updateDrawerHeader();
        }
    }
}
