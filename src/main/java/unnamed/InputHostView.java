package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * Dialog for entering a steps count by hand: a number field (focused with the keyboard shown) and a
 * date-time field (now, changed through the time dialog) with OK and Cancel. OK hands the count and
 * the time to the listener.
 */
public class InputHostView extends MaterialAlertDialogBuilder {

    public long initialTime;
    public final LongCallback listener;

    public InputHostView(Context context, LongCallback listener) {
        super(context);
        this.initialTime = TimeUtils.now();
        this.listener = listener;

        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        EditText valueField = new EditText(getContext());
        valueField.setId(R.id.editTextValue);
        valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
        view.addView(valueField);
        TextView dateTimeField = new TextView(getContext());
        dateTimeField.setId(R.id.textViewDateTime);
        dateTimeField.setOnClickListener(new DispatchClickListener(26, this, view));
        view.addView(dateTimeField);
        refreshView(view);

        setTitle(getContext().getString(R.string.steps_add_new));
        setView(view);
        setPositiveButton(getContext().getString(android.R.string.ok), (dialog, which) -> save(view));
        setNegativeButton(getContext().getString(android.R.string.cancel), null);
        valueField.post(new UiTask(3, this, valueField));
    }

    /** Shows the chosen time in the date-time field. */
    public void refreshView(View view) {
        ((TextView) view.findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(getContext(), this.initialTime));
    }

    private void save(View view) {
        int value;
        try {
            value = Integer.parseInt(((EditText) view.findViewById(R.id.editTextValue)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (value < 0) {
            return;
        }
        if (this.listener != null) {
            this.listener.onValue(value, this.initialTime);
        }
    }
}
