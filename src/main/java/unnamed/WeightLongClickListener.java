/*
 * Long-click handler for one weight entry: it calls WeightAdapter.showWeightOptions with the
 * adapter's context and its weight, and variant 0 behaves the same as every other variant.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import com.mc.miband1.model2.Weight;

public final class WeightLongClickListener implements View.OnLongClickListener {
    public final int variant;
    public final Weight weight;
    public final WeightAdapter adapter;

    public WeightLongClickListener(WeightAdapter weightAdapter, Weight weight, int i) {
        this.variant = i;
        this.adapter = weightAdapter;
        this.weight = weight;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.variant;
        Weight weight = this.weight;
        ArrayAdapter arrayAdapter = this.adapter;
        switch (i) {
            case 0:
                WeightAdapter.showWeightOptions(arrayAdapter.getContext(), weight, null);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            default:
                WeightAdapter.showWeightOptions(arrayAdapter.getContext(), weight, null);
                return true;
        }
    }
}
