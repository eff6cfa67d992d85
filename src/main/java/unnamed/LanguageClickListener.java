package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * A tap on the language (kind 0) or source (kind 1) row of a watch face's store details. Only a
 * watch face of the user's own list may be edited: the language opens the language picker, the
 * source an input box whose value is stored on the watch face.
 */
public final class LanguageClickListener implements View.OnClickListener {

    public final TaskRunnable2 task;
    public final boolean editable;
    public final int kind;

    public LanguageClickListener(TaskRunnable2 task, boolean editable, int kind) {
        this.task = task;
        this.editable = editable;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!this.editable) {
            return;
        }
        final AmazfitWatchfaceUploadActivity activity = ((UploadHolder) this.task.target).activity;
        if (this.kind == 0) {
            activity.showLanguagePicker();
            return;
        }
        final EditText editText = new EditText(activity);
        editText.setText(activity.watchfaceSource == null ? "" : activity.watchfaceSource);
        new MaterialAlertDialogBuilder(activity)
                .setView(editText)
                .setPositiveButton(activity.getString(android.R.string.ok), (dialog, which) -> {
                    String source = editText.getText().toString().trim();
                    activity.watchface.setSource(source);
                    activity.watchfaceSource = source;
                    ((TextView) activity.findViewById(R.id.textViewSource)).setText(source + "\n" + activity.getString(R.string.tap_to_edit));
                    // The saved list may hold another copy of this watch face (equal by id).
                    UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                    int index = preferences.getWatchfaces().indexOf(activity.watchface);
                    if (index >= 0) {
                        ((Watchface) preferences.getWatchfaces().get(index)).setSource(source);
                    }
                    preferences.savePreferences(activity.getApplicationContext());
                })
                .setNegativeButton(activity.getString(android.R.string.cancel), null)
                .show();
    }
}
