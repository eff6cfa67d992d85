/*
 * Opens the licence help page in the app's in-app browser screen each time the licence screen's
 * help button is clicked.
 */
package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import unnamed.IndexedString;

/** The licence screen's help button: opens the licence help page. */
public final class LicenseHelpClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public LicenseHelpClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The page name is resolved from the indexed string on every click.
        WebBrowserActivity.openHelp(activity, new IndexedString(23).toString());
    }
}
