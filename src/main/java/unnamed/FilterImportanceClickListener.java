package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.util.List;

/**
 * Picks the notification importance levels (0 to 5, as the system ranks notifications) whose
 * notifications the filter ignores. Kind 2 is the settings screen; the level list of the
 * preferences is changed in place, saved, and shown again in the row. Kind 1 is the apps screen,
 * whose effect its caller does not show, so it takes no action here.
 */
public final class FilterImportanceClickListener implements View.OnClickListener {
    private static final int LEVEL_COUNT = 6;

    public final Object owner;
    public final int kind;

    public FilterImportanceClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 2) {
            // kind 1: no effect shown by the caller
            return;
        }
        final SettingsActivity activity = (SettingsActivity) owner;
        final UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        final List<Integer> levels = preferences.getFilterNotificationImportance();
        String[] labels = new String[LEVEL_COUNT];
        final boolean[] checked = new boolean[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            labels[i] = String.valueOf(i);
            checked[i] = levels.contains(i);
        }
        new MaterialAlertDialogBuilder(activity)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    levels.clear();
                    for (int i = 0; i < LEVEL_COUNT; i++) {
                        if (checked[i]) {
                            levels.add(i);
                        }
                    }
                    preferences.savePreferences(activity.getApplicationContext());
                    BaseActivity3.showImportanceValue(activity, levels,
                            (TextView) activity.findViewById(R.id.textViewFilterNotificationImportanceValue));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
