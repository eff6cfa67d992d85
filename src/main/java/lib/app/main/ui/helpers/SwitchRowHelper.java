package lib.app.main.ui.helpers;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import unnamed.DialogUtils;
import unnamed.ResultCallback3;

/** Input dialogs of the older settings rows. */
public final class SwitchRowHelper {

    private static final SwitchRowHelper INSTANCE = new SwitchRowHelper();

    private SwitchRowHelper() {
    }

    public static SwitchRowHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a text field (starting with text, hint when given) under title: OK hands the text to
     * onOk, Cancel runs onCancel, the neutral button (neutralLabel) runs onNeutral.
     */
    public AlertDialog showDialog(Context context, String title, final ResultCallback3 onOk, final Runnable onCancel,
                                  String hint, String text, String neutralLabel, final Runnable onNeutral) {
        final EditText editText = DialogUtils.createInputField(context, text);
        if (hint != null) {
            editText.setHint(hint);
        }
        return new AlertDialog.Builder(context).setTitle(title)
                .setView(DialogUtils.wrapView(context, editText))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.onResult(editText.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .setNeutralButton(neutralLabel, (dialog, which) -> onNeutral.run())
                .show();
    }
}
