/*
 * Builds one labelled NumberPicker column per NumberPickerField, side by side in an AlertDialog.
 * Each picker works on positions 0 to count-1 and shows the field's values as text. A start value
 * is turned into a position through indexOf, and on OK each picked position is turned back into a
 * value through valueAt. The listener gets the values in field order; Cancel passes nothing.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** A dialog with one number picker per field; OK hands the picked values to the listener. */
public final class NumberPickerDialogs {

    private NumberPickerDialogs() {
    }

    public static void show(Context context, String title, NumberPickerField[] fields, int[] values, final ContentListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            NumberPickerField field = fields[i];
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            if (field.label != null) {
                TextView label = new TextView(context);
                label.setText(field.label);
                column.addView(label);
            }
            // For example min 5, max 20, step 5 and unit "km" gives four entries, "5 km" to "20
            // km"; without a unit only the number is shown.
            String[] shown = new String[field.count()];
            for (int j = 0; j < shown.length; j++) {
                shown[j] = field.unit == null ? String.valueOf(field.valueAt(j)) : field.valueAt(j) + " " + field.unit;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(shown.length - 1);
            picker.setDisplayedValues(shown);
            // When values is shorter than fields, the column starts at min. indexOf rounds and
            // clamps, so 12 with min 5 and step 5 gives (12-5)/5 = 1.4, position 1, value 10.
            picker.setValue(field.indexOf(i < values.length ? values[i] : field.min));
            pickers[i] = picker;
            column.addView(picker);
            layout.addView(column);
        }
        final NumberPickerField[] shownFields = fields;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int[] picked = new int[pickers.length];
                    for (int i = 0; i < pickers.length; i++) {
                        // pickers and shownFields share index i, so picked[i] always belongs to
                        // fields[i].
                        picked[i] = shownFields[i].valueAt(pickers[i].getValue());
                    }
                    listener.onValuesChanged(picked);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
