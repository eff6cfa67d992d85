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
 * Dialog for entering a heart rate reading by hand: a number field and a date-time field (set to
 * now, changed through the date-time picker) with OK and Cancel. OK hands the number and the time
 * to the listener, then runs onSaved.
 */
public class ValueDialogBuilder extends MaterialAlertDialogBuilder {

    public long dateTime;
    public final Runnable onSaved;
    public final LongCallback listener;

    public ValueDialogBuilder(Context context, Runnable onSaved, LongCallback listener) {
        super(context);
        this.dateTime = TimeUtils.now();
        this.onSaved = onSaved;
        this.listener = listener;

        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        EditText valueField = new EditText(getContext());
        valueField.setId(R.id.editTextValue);
        valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
        view.addView(valueField);
        TextView dateTimeField = new TextView(getContext());
        dateTimeField.setId(R.id.textViewDateTime);
        dateTimeField.setText(UiUtils.formatDateTime(getContext(), dateTime));
        dateTimeField.setOnClickListener(new ActionClickListener3(4, this, view));
        view.addView(dateTimeField);

        setTitle(getContext().getString(R.string.heart_add_new));
        setView(view);
        setPositiveButton(getContext().getString(android.R.string.ok), (dialog, which) -> save(view));
        setNegativeButton(getContext().getString(android.R.string.cancel), null);
    }

    private void save(View view) {
        int value;
        try {
            value = Integer.parseInt(((EditText) view.findViewById(R.id.editTextValue)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (value <= 0) {
            return;
        }
        if (this.listener != null) {
            this.listener.onValue(value, this.dateTime);
        }
        if (this.onSaved != null) {
            this.onSaved.run();
        }
    }
}
