package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * The info buttons of the user profile screen's body measures (neck, waist, hip) open the help
 * pages.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;
    public final int kind;

    public InfoClickListener(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WebBrowserActivity.open(activity, activity.getString(R.string.help), AppConstants.getHelpBaseUrl());
    }
}
