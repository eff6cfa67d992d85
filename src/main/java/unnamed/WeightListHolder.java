package unnamed;

import android.widget.ArrayAdapter;

/** The weight list of a screen, through the adapter that shows it. */
public class WeightListHolder {
    public final ArrayAdapter<?> adapter;

    public WeightListHolder(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
    }
}
