package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A themed dialog that asks for two whole numbers (a start and an end hour, two heart rate
 * thresholds, ...). The button listeners read them back with getFirstValue and getSecondValue
 * once isValid says both were entered.
 */
public final class ThemedDialogBuilder extends MaterialAlertDialogBuilder {
    public final EditText firstInput;
    public final EditText secondInput;

    public ThemedDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonHelper.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, 0);
        this.firstInput = new EditText(context);
        this.firstInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.secondInput = new EditText(context);
        this.secondInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(this.firstInput);
        layout.addView(this.secondInput);
        setView(layout);
    }

    /** Both fields hold a whole number. */
    public boolean isValid() {
        try {
            getFirstValue();
            getSecondValue();
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int getFirstValue() {
        return Integer.parseInt(this.firstInput.getText().toString().trim());
    }

    public int getSecondValue() {
        return Integer.parseInt(this.secondInput.getText().toString().trim());
    }
}
