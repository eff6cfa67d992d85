package unnamed;

import android.content.Context;

/**
 * Holds the firmware screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from context.
 */
public final class FirmwareDialogListener {
    public final Context context;

    public FirmwareDialogListener(Context context) {
        this.context = context;
    }
}
