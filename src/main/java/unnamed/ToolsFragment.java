package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/**
 * The tools page of themes 1 to 3. Its entries react through BackCallback, which ignores a tap
 * that follows the previous accepted one within a second; the menu dialog it opens is kept in
 * dialog so a choice can close it.
 */
public class ToolsFragment extends BaseFragment {

    public AlertDialog dialog;
    /** Run when the stop watch entry is tapped while the stop watch is not available. */
    public Function0 listener;
    public long lastClickTime;

    /** Tells that the chosen tool works only with a band the app's button features support. */
    public final void showSetupRequired() {
        if (getContext() == null) {
            return;
        }
        DialogUtils.showMessage(getContext(), getString(com.mc.miband1.R.string.band_feature_not_supported));
    }

    /** A tap on one of the page's entries, ignored within a second of the previous one. */
    public abstract class BackCallback implements View.OnClickListener {

        public BackCallback(boolean flag) {
        }

        @Override
        public final void onClick(View view) {
            if (SystemClock.elapsedRealtime() - ToolsFragment.this.lastClickTime < 1000L) {
                return;
            }
            ToolsFragment.this.lastClickTime = SystemClock.elapsedRealtime();
            onBackPressed();
        }

        public abstract void onBackPressed();
    }
}
