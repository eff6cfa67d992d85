package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import kotlin.Unit;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_tools, container, false);
    }

    /**
     * Each entry runs its tool: band settings, pairing, firmware update and stop watch through
     * ToolsClickRunnable (actions 0 to 3), the reminders, triggers and tools pages through their
     * BackCallbacks, and the button entry opens the button menu.
     */
    @Override
    public void onViewCreated(View view) {
        int[] runnableEntries = {R.id.relativeBandSettings, R.id.relativePairBtDevice, R.id.relativeFirmwareUpdate, R.id.relativeStopWatch};
        for (int i = 0; i < runnableEntries.length; i++) {
            final int action = i;
            view.findViewById(runnableEntries[i]).setOnClickListener(v -> new ToolsClickRunnable(this, action).run());
        }
        // A locked stop watch tells so, as the main screen's locked actions do.
        listener = () -> {
            Toast.makeText(getContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        };
        view.findViewById(R.id.relativeButtonActions).setOnClickListener(v -> showButtonMenu());
        view.findViewById(R.id.relativeReminders).setOnClickListener(new RemindersBackHandler(this));
        view.findViewById(R.id.relativeTriggers).setOnClickListener(new TriggersBackCallback(this));
        view.findViewById(R.id.relativeMoreTools).setOnClickListener(new ToolsBackCallback(this));
    }

    /**
     * The button menu: the custom button page (ActionClickListener3 case 27), the three other
     * button pages (ToolsMenuClickListener 0 to 2) and maps (case 28); a choice closes it.
     */
    public final void showButtonMenu() {
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tools_button, null);
        ToolsHost host = new ToolsHost(this);
        int[] rows = {R.id.relativeButtonCustom, R.id.relativeButtonMenu0, R.id.relativeButtonMenu1, R.id.relativeButtonMenu2};
        for (int i = 0; i < rows.length; i++) {
            ((TextView) menu.findViewById(rows[i])).setText(getString(R.string.main_tab_button) + " " + (i + 1));
            menu.findViewById(rows[i]).setOnClickListener(i == 0
                    ? new ActionClickListener3(27, host, UserPreferences.getInstance(getContext()))
                    : new ToolsMenuClickListener(host, i - 1));
        }
        menu.findViewById(R.id.containerGMaps).setOnClickListener(new ActionClickListener3(28, host, getContext()));
        dialog = new AlertDialog.Builder(getContext()).setView(menu).show();
    }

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
