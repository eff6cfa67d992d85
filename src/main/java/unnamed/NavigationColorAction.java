package unnamed;

import android.content.Intent;
import android.graphics.Color;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Drawer entry that tests the band's LED colour. Mi Band 6 models show their own test colour; the
 * others light up in the colour set for incoming calls.
 */
public final class NavigationColorAction extends DrawerItemBase {

    public final MainAppActivity activity;
    public final UserPreferences preferences;

    public NavigationColorAction(MainAppActivity activity, DrawerLayout layout, UserPreferences preferences) {
        super(layout);
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void performAction() {
        Analytics.track(R.id.navigationTestColor, activity.getApplicationContext());
        activity.bandTestCount++;
        Intent intent = CommonHelper.createInternalIntent("9628d5bd-77e6-4554-bdc8-b20df6ea2694");
        if (preferences.isMiBand6()) {
            intent.putExtra("v2", true);
        } else {
            // Each channel is scaled to the band's 0..6 range, as the colour picker does.
            int colour = preferences.getAppCallIncoming().getBandColour();
            intent.putExtra("red", Color.red(colour) / 42);
            intent.putExtra("green", Color.green(colour) / 42);
            intent.putExtra("blue", Color.blue(colour) / 42);
        }
        CommonHelper.sendInternalBroadcast(activity.getApplicationContext(), intent);
    }
}
