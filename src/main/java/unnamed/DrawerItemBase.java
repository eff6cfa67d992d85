package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A click on a navigation drawer entry: it closes the drawer it sits in, then runs the entry's
 * action.
 */
public abstract class DrawerItemBase implements View.OnClickListener {

    public final DrawerLayout drawerLayout;

    public DrawerItemBase(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public abstract void performAction();

    @Override
    public final void onClick(View view) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        performAction();
    }
}
