package unnamed;

import android.view.View;
import android.widget.TextView;

/** Small helpers that show a value in a view of a card. */
public final class ValueViews {
    private ValueViews() {
    }

    /** Shows the value in valueView and returns the view with the given id under root. */
    public static View showValueAndFind(int value, TextView valueView, View root, int id) {
        if (valueView != null) {
            valueView.setText(String.valueOf(value));
        }
        return root.findViewById(id);
    }
}
