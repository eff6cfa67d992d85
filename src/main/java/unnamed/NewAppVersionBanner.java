/*
 * Runnable that shows the new-app-version banner on the main activity. It shows the drawer badge
 * unless a preference disables it, hides the header buttons and shows the version container. It
 * then underlines the version text and attaches a click listener that carries all the update
 * details. It touches views, so it has to run on the UI thread.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

public final class NewAppVersionBanner implements Runnable {
    public final MainAppActivity activity;
    public final String version;
    public final String downloadUrl;
    public final boolean isRequired;
    public final boolean isForced;
    public final String tag;

    public NewAppVersionBanner(MainAppActivity activity, String version, String downloadUrl, boolean isRequired, boolean isForced, String tag) {
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.isRequired = isRequired;
        this.isForced = isForced;
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainAppActivity activity = this.activity;
        UserPreferences up = UserPreferences.getInstance(activity.getApplicationContext());
        // A missing preferences object counts as badge allowed, so the badge still shows.
        if (up == null || !up.isDisableAppVersionBadge()) {
            activity.findViewById(R.id.textViewBadgeDrawer).setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.headerButtons).setVisibility(View.GONE);
        activity.findViewById(R.id.containerNewAppVersion).setVisibility(View.VISIBLE);

        TextView txtVersion = (TextView) activity.findViewById(R.id.textViewNewAppVersion);
        // OR-ing the underline flag keeps every paint flag already set on the text.
        txtVersion.setPaintFlags(txtVersion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The text is the localized label, a space, then the version, for example the label
        // followed by " 2.0".
        txtVersion.setText(activity.getString(R.string.main_menu_get_new_app) + " " + version);
        // The click task receives all five stored values, so the update it starts uses the same
        // version, URL, required, forced and tag data shown here.
        activity.findViewById(R.id.containerNewAppVersion).setOnClickListener(new com.mc.miband1.ui.NewVersionClickListener(new com.mc.miband1.ui.UpdateHeaderTask(activity, version, downloadUrl, isRequired, isForced, tag)));
    }
}
