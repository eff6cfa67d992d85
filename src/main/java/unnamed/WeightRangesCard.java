/*
 * Weight card whose ranges are three adjacent bands, 0–10, 10–15 and 15–25, labelled good, bad and
 * very bad and colored green, orange and red.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;

public class WeightRangesCard extends BaseWeightCard {

    public WeightRangesCard(Weight weight) {
        super(weight);
    }

    @Override
    public final ArrayList buildRanges(Context context) {
        // A new list is built on each call, with labels and colors read from the given context's
        // resources.
        ArrayList ranges = new ArrayList();
        ranges.add(new LayoutItem(0f, 10f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_green)));
        ranges.add(new LayoutItem(10f, 15f, context.getString(R.string.weight_result_bad), ContextCompat.getColor(context, R.color.weight_result_orange)));
        ranges.add(new LayoutItem(15f, 25f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)));
        return ranges;
    }
}
