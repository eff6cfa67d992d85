package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The weight page of the fitness tabs, where the floating button adds a weight. */
public class WeightFragment extends BaseFragment {
    /** The weight last measured by the scale, in the user's unit. */
    public double currentWeight;
    /** Where the page reports its status messages; set by the host. */
    public BaseInterface messageListener;
    /** The rows of the weight log. */
    public WeightAdapter weightAdapter;
    /** Chart colours: the weight line, its points and the body fat area. */
    public int lineColor;
    public int circleColor;
    public int fillColor;

    /** The weights changed (a weight added, edited or removed): the open page shows them again. */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateViews(rootView, true, false);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("48dcaaae-48bb-462f-89ae-830741a42389");
        filter.addAction("com.mc.miband.weightRefresh");
        // The app's internal actions come behind its own permission.
        ContextCompat.registerReceiver(context, refreshReceiver, filter, (String) AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDetach() {
        getContext().unregisterReceiver(refreshReceiver);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_weight, container, false);
    }

    /** The page's chart, log and statistics are built from the stored weights; the log's button shows more rows. */
    @Override
    public void onViewCreated(View view) {
        View loadMore = view.findViewById(R.id.buttonWeightRateLogsLoadMore);
        loadMore.setOnClickListener(new DispatchClickListener(8, this, loadMore));
        refreshView(view);
    }

    /** The stored weights, oldest first, within the range filter when it is on. */
    public List<Weight> getWeightList() {
        Context context = getContext();
        if (context == null) {
            return new ArrayList<>();
        }
        QueryBuilder2 qb = new QueryBuilder2();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isWeightRangeFilter() && userPreferences.isWeightRangeFilterActive()) {
            qb.minWeight(userPreferences.getWeightRangeFilterStart());
            qb.and();
            qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
        }
        qb.orderAscending("timestamp");
        ArrayList<Weight> weights = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
        return weights != null ? weights : new ArrayList<>();
    }

    /**
     * Collapses the weights, in place, to one per day: the day's average value at the time of its
     * first weight. The list must be in time order.
     */
    public static void averageWeights(List<Weight> weights) {
        ArrayList<Weight> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int dayKey = -1;
        long dayStart = 0;
        double sum = 0;
        int count = 0;
        for (Weight weight : weights) {
            calendar.setTimeInMillis(weight.getTimestamp());
            int key = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            if (key != dayKey) {
                if (count > 0) {
                    days.add(new Weight(dayStart, sum / count));
                }
                dayKey = key;
                dayStart = weight.getTimestamp();
                sum = 0;
                count = 0;
            }
            sum += weight.getValue();
            count++;
        }
        if (count > 0) {
            days.add(new Weight(dayStart, sum / count));
        }
        weights.clear();
        weights.addAll(days);
    }

    /** Builds the chart, the log and the statistics again on a background thread. */
    public void refreshView(View view) {
        Context context = getContext();
        if (context == null || view == null) {
            return;
        }
        lineColor = ContextCompat.getColor(context, R.color.weightBg);
        circleColor = lineColor;
        fillColor = ContextCompat.getColor(context, R.color.weightGoal);
        if (weightAdapter == null) {
            weightAdapter = new WeightAdapter(context, new ArrayList<>());
        }
        new Thread(new RunnableTask(this, view, false, false, 4)).start();
    }

    /**
     * Builds the page's content again in the given view after its weights changed (dataChanged) or
     * when only the layout needs a new pass (layoutOnly): both rebuild the whole page.
     */
    public void updateViews(android.view.View view, boolean dataChanged, boolean layoutOnly) {
        if (view != null && isAdded()) {
            onViewCreated(view);
        }
    }

    /**
     * Asks for a new weight and saves it the way the scale services save a measured one; onSaved
     * runs once the weight is stored.
     */
    public static void openAddDialog(final Context context, final Runnable onSaved) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(context)
                .setTitle(R.string.weight_add_new)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    double value;
                    try {
                        value = Double.parseDouble(input.getText().toString().trim().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (value <= 0) {
                        return;
                    }
                    Weight weight = new Weight(System.currentTimeMillis(), value);
                    context.getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));
                    CommonHelper.broadcastAction(context, "com.mc.miband.weightRefresh");
                    if (onSaved != null) {
                        onSaved.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
