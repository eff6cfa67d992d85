/*
 * Opens the music player chosen from a list by its index. The index selects an app entry, and that
 * package's launch intent is started. When the package has no launch activity, a "failed" toast
 * shows instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.ui.AddAppActivity;

import java.util.List;

/** The music player picked from the workouts page's list of installed players: it is opened. */
public final class MusicPlayerChooserListener extends IntCallback {

    public final Fragment fragment;
    public final List<AddAppActivity.AppEntry> apps;

    public MusicPlayerChooserListener(Fragment fragment, List<AddAppActivity.AppEntry> apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public final void onValue(int value) {
        Context context = this.fragment.getContext();
        // An index outside 0..size-1, or a fragment that is no longer attached, does nothing.
        if (context == null || value < 0 || value >= this.apps.size()) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(this.apps.get(value).packageName);
        if (intent == null) {
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Lets the activity start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
