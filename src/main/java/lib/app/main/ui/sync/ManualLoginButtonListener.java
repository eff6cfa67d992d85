package lib.app.main.ui.sync;

import android.view.View;

import com.mc.miband1.ui.externalSync.StravaOauth;

/** The manual login dialog's tutorial button: opens the tutorial and leaves the dialog open. */
public final class ManualLoginButtonListener implements View.OnClickListener {

    public final StravaOauth activity;

    public ManualLoginButtonListener(StravaOauth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new OpenTutorialListener(activity).run();
    }
}
