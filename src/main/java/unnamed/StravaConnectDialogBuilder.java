/*
 * Builds a connect dialog from a custom layout with a connect button, a title and a Cancel button.
 * The constructor creates the AlertDialog once and keeps it in mDialog for callers to show.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

public class StravaConnectDialogBuilder extends MaterialAlertDialogBuilder {
    public final AlertDialog mDialog;

    public StravaConnectDialogBuilder(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, and setView attaches it to the dialog later.
        View dialogLayout = inflater.inflate(R.layout.dialog_strava_connect, null);

        View btnStrava = dialogLayout.findViewById(R.id.btnStrava);

        // Handle btnStrava onClick
        btnStrava.setOnClickListener(new ReminderHolder(this, 27));

        // Set dialog
        setTitle(getContext().getString(R.string.strava_oauth));
        setView(dialogLayout);
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogClickListener(0));

        // The dialog is created at this point, so builder changes made after construction do not
        // reach mDialog.
        mDialog = create();
    }

}
