/*
 * Builds a dialog for entering an SpO2 reading, with startTime set to the current time when it is
 * built. The four radio buttons are passed together to ButtonGroup, and the date-time text shows
 * startTime and is clickable through DispatchClickListener code 25. OK goes to
 * MultiActionClickListener code 9 with this dialog and its view, and Cancel goes to
 * DialogClickListener code 20.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

public class Spo2Dialog extends MaterialAlertDialogBuilder {

    public long startTime;
    public final LongCallback listener;

    public Spo2Dialog(Context context, LongCallback listener) {
        super(context);
        this.startTime = TimeUtils.currentTime();
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_spo2_new, null);
        // Button order is normal, mild, moderate, hypoxic, as handed to ButtonGroup.
        CompoundButton[] buttons = {
                (CompoundButton) view.findViewById(R.id.radioNormal),
                (CompoundButton) view.findViewById(R.id.radioMild),
                (CompoundButton) view.findViewById(R.id.radioModerate),
                (CompoundButton) view.findViewById(R.id.radioHypoxic)
        };
        new ButtonGroup(buttons);
        DispatchClickListener clickListener = new DispatchClickListener(25, this, view);
        view.findViewById(R.id.textViewDateTime).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.textViewDateTime)).
                setText(UiUtils.formatDateTime(getContext(), startTime));
        setTitle(getContext().getString(R.string.spo2));
        setView(view);
        MultiActionClickListener clickListener2 = new MultiActionClickListener(9, this, view);
        setPositiveButton(getContext().getString(android.R.string.ok), clickListener2);
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogClickListener(20));
        SimpleTask implementsCheck = new SimpleTask(17);
        // Queued with view.post instead of run now, so SimpleTask code 17 runs later on the UI
        // thread.
        view.post(implementsCheck);
    }
}
