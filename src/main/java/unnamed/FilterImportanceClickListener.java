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
 * preferences is changed in place, saved, and shown again in the row. Kind 1 is the same row on
 * the apps screen.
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
        // Kind 1, the apps screen, holds the same row over the same setting.
        final android.app.Activity activity = kind == 2 ? (SettingsActivity) owner : ((NotificationAppsFragment) owner).getActivity();
        final View root = kind == 2 ? activity.findViewById(android.R.id.content) : ((NotificationAppsFragment) owner).rootView;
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
                            (TextView) root.findViewById(R.id.textViewFilterNotificationImportanceValue));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
