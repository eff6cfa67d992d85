package unnamed;

import android.content.DialogInterface;

/** The OK of a notice shown by a ClickHandler. Kind 1: the notice is read, the dialog closes. */
public final class NoticeListener implements DialogInterface.OnClickListener {
    public final ClickHandler handler;
    public final int kind;

    public NoticeListener(ClickHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
