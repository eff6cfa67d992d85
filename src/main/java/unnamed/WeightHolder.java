package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Home card of the last weight: the value with its unit, the BMI, and the body fat and body water
 * shares with their change against the weight before it. The two latest weights are read off the
 * main thread; when the card is filled, what waits for it runs (runPendingInBackground).
 */
public class WeightHolder extends HomeAdapter.BaseHolder {

    public WeightHolder(View view, WeakReference<Context> contextRef, DeviceCallback listener) {
        super(view, contextRef, listener);
    }

    @Override
    public final void bind() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                QueryBuilder2 query = new QueryBuilder2();
                query.orderDescending("timestamp");
                query.limit = 2;
                final ArrayList<Weight> weights = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", query, Weight.class, false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showWeights(context, userPreferences, weights);
                        runPendingInBackground();
                    }
                });
            }
        }).start();
    }

    /** weights holds the latest weight first, then the one before it (either may be missing). */
    public final void showWeights(Context context, UserPreferences userPreferences, ArrayList<Weight> weights) {
        if (weights == null || weights.isEmpty()) {
            setText(R.id.textViewHomeWeight, "-");
            setText(R.id.textViewHomeWeight8, "-");
            return;
        }
        Weight last = weights.get(0);
        Weight previous = weights.size() > 1 ? weights.get(1) : null;
        String value = last.getValueFormatted() + " " + userPreferences.getWeightUnitLabel(context);
        setText(R.id.textViewHomeWeight, value);
        setText(R.id.textViewHomeWeight8, value);
        setText(R.id.textViewBMI, String.format(Locale.getDefault(), "%.1f", last.calcBMI(userPreferences)));
        double fat = last.getBodyFat(userPreferences);
        double water = last.getBodyWater(userPreferences);
        setText(R.id.textViewBodyFat, String.format(Locale.getDefault(), "%.1f%%", fat));
        setText(R.id.textViewBodyWater, String.format(Locale.getDefault(), "%.1f%%", water));
        setText(R.id.textViewBodyFatDiff, previous == null ? "" : signed(fat - previous.getBodyFat(userPreferences)));
        setText(R.id.textViewBodyWaterDiff, previous == null ? "" : signed(water - previous.getBodyWater(userPreferences)));
    }

    private static String signed(double diff) {
        return String.format(Locale.getDefault(), "%+.1f%%", diff);
    }

    private void setText(int id, String text) {
        View view = this.itemView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
