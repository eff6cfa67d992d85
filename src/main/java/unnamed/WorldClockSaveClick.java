package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;

/**
 * OK button of the world clock dialog: writes the city label and the short code into the entry,
 * adds the entry when it is a new one, and stores the list again.
 */
public final class WorldClockSaveClick implements DialogInterface.OnClickListener {

    public final ZeppOSWorldClocksActivity activity;
    public final EditText cityEdit;
    public final TimeZoneEntry entry;
    public final EditText codeEdit;
    public final boolean isAddNew;

    public WorldClockSaveClick(ZeppOSWorldClocksActivity activity, EditText cityEdit, TimeZoneEntry entry, EditText codeEdit, boolean isAddNew) {
        this.activity = activity;
        this.cityEdit = cityEdit;
        this.entry = entry;
        this.codeEdit = codeEdit;
        this.isAddNew = isAddNew;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.entry.setLabel(this.cityEdit.getText().toString().trim());
        this.entry.setCode(TimeZoneEntry.normalizeCode(this.codeEdit.getText().toString()));
        if (this.isAddNew) {
            this.activity.clocks.add(this.entry);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.loadClocks();
    }
}
