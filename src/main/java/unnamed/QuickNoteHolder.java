package unnamed;

import com.mc.miband1.ui.QuickNoteActivity;

/**
 * Holds the quick note screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class QuickNoteHolder {
    public final QuickNoteActivity activity;

    public QuickNoteHolder(QuickNoteActivity activity) {
        this.activity = activity;
    }
}
