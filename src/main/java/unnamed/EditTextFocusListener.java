package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Focus of a text field of a settings screen. Kind 1 (a custom vibration pattern field): the
 * default pattern stands as a placeholder; focusing clears it while it is unchanged, and leaving
 * the field empty puts it back.
 */
public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public static final String DEFAULT_PATTERN = "200,500,200,1000,200,1000";

    public final EditText editText;
    public final int kind;

    public EditTextFocusListener(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.kind != 1) {
            return;
        }
        String text = this.editText.getText().toString();
        if (hasFocus) {
            if (text.equals(DEFAULT_PATTERN)) {
                this.editText.setText("");
            }
        } else if (text.isEmpty()) {
            this.editText.setText(DEFAULT_PATTERN);
        }
    }
}
