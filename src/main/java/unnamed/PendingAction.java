package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * A change held until the user confirms it, run by the dialog's button or directly. Kind 20: the
 * settings screen's language spinner, whose entry at position becomes the language that the
 * screen saves.
 */
public final class PendingAction implements DialogInterface.OnClickListener, Runnable {
    public final Object owner;
    public final Object target;
    public final int position;
    public final int kind;
    public final boolean flag;

    public PendingAction(Object owner, Object target, int position, int kind, boolean flag) {
        this.owner = owner;
        this.target = target;
        this.position = position;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        run();
    }

    @Override
    public final void run() {
        if (kind == 20) {
            SettingsActivity activity = (SettingsActivity) ((SpinnerSelectionListener) owner).owner;
            LanguageList languages = (LanguageList) target;
            if (position >= 0 && position < languages.items.size()) {
                activity.language = languages.items.get(position);
            }
        }
    }
}
