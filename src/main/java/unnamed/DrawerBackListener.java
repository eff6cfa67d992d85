package unnamed;

import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Turns the back handler that closes the navigation drawer on while the drawer is open and off
 * once it is closed, so back otherwise keeps its normal meaning.
 */
public final class DrawerBackListener implements DrawerLayout.DrawerListener {
    public final BackPressHandler backPressHandler;

    public DrawerBackListener(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
        backPressHandler.setEnabled(false);
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        backPressHandler.setEnabled(true);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        backPressHandler.setEnabled(false);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
