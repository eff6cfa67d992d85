package unnamed;

import android.content.DialogInterface;

/**
 * The sleep screen's action menu (SleepScreenClickListener 14). The clicked position names the
 * entry in the order the menu lists them: 0 add new, 1 notes, 2 adjust start/end, 3 edit value,
 * 4 remove, 5 recalculate, 6 reload heart details, 7 share.
 */
public final class SleepActionDialogListener implements DialogInterface.OnClickListener {
    public final SleepScreenClickListener owner;
    public final int kind;

    public SleepActionDialogListener(SleepScreenClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SleepFragment fragment = this.owner.fragment;
        switch (which) {
            case 1:
                // Same as the screen's notes button.
                new SleepScreenClickListener(fragment, 13).onClick(null);
                break;
            case 5:
                // Same as the screen's recalculate row.
                SleepFragment.showSleepRangeDialog(fragment.getContext());
                break;
            case 7:
                fragment.showShareDialog();
                break;
            default:
                // Add new, adjust start/end, edit value, remove and reload heart details: no
                // handler of the sleep screen for them is known here, so nothing is done.
                return;
        }
        dialog.dismiss();
    }
}
