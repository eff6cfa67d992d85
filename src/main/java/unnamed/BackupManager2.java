/*
 * Builds the import dialog from code each time show runs: one radio button per entry of SOURCES
 * inside a RadioGroup, then three checkboxes, all in one padded vertical layout. The OK handler
 * reads the views at the moment it is pressed, turns the checked radio id back into a source index
 * and hands the array to the callback. Cancel closes the dialog without calling the callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * The import dialog of the settings screen: one source (0 a backup file, 1 the app's last backup,
 * 2 the automatic backup, 3 Google Drive, 4 a Mi Fit backup, 5 more options) and the parts to
 * import (settings, database, extras). OK hands the callback Integer[]{source, settings, database,
 * extras}, each part 1 when checked and 0 otherwise.
 */
public final class BackupManager2 {

    /**
     * The order here sets the source index: the entry at position i becomes radio id i+1 and comes
     * back as source i.
     */
    private static final int[] SOURCES = {R.string.backup_import_src_file, R.string.backup_import_src_last,
            R.string.backup_import_src_auto, R.string.backup_import_src_gdrive, R.string.backup_import_src_mifit,
            R.string.backup_import_src_more};

    private final Context context;
    private final ResultCallback3 callback;

    public BackupManager2(Context context, ResultCallback3 callback) {
        this.context = context;
        this.callback = callback;
    }

    public Dialog show() {
        // 16 dp converted to pixels and truncated by the cast; at density 2.75 it is 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        RadioGroup sources = new RadioGroup(context);
        for (int i = 0; i < SOURCES.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1 so that they match check(1) below and the minus one in the OK
            // handler; for example the Google Drive button gets id 4 and yields source 3.
            button.setId(i + 1);
            button.setText(context.getString(SOURCES[i]));
            sources.addView(button);
        }
        sources.check(1);
        layout.addView(sources);
        CheckBox settings = part(layout, R.string.backup_import_part_settings);
        CheckBox database = part(layout, R.string.backup_import_part_database);
        CheckBox extras = part(layout, R.string.backup_import_part_extras);
        return new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.setting_import_backup))
                .setView(layout)
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
                    int source = sources.getCheckedRadioButtonId() - 1;
                    callback.onResult(new Integer[]{source, settings.isChecked() ? 1 : 0,
                            database.isChecked() ? 1 : 0, extras.isChecked() ? 1 : 0});
                })
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .show();
    }

    private CheckBox part(LinearLayout layout, int label) {
        CheckBox box = new CheckBox(context);
        box.setText(context.getString(label));
        // Every part starts checked, so pressing OK without changes sends {source, 1, 1, 1}.
        box.setChecked(true);
        layout.addView(box);
        return box;
    }
}
