package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.ui.QuickNoteActivity;

/**
 * Long press on a field's icon clears the field: 2 holds the field itself, 3 the quick note screen
 * whose text field is cleared.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public LongClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        EditText field = kind == 3 ? ((QuickNoteActivity) target).customTextField : (EditText) target;
        if (field == null) {
            return false;
        }
        field.setText("");
        return true;
    }
}
