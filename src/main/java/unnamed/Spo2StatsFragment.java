package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.miband1.R;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

/**
 * The day page of the statistics screen: its section loads the day that holds timestamp, fills the
 * day's list and draws the day's chart off the main thread; pending stays set until that has run.
 */
public class Spo2StatsFragment extends Fragment {
    private static final String TAG_CHART = "chart";
    private static final String TAG_LIST = "list";

    public BaseChartFragment section;
    public long timestamp;
    public volatile boolean pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (section == null && getActivity() instanceof StatisticsHealthActivity) {
            // restored with the screen (rotation): the screen's section and day
            section = ((StatisticsHealthActivity) getActivity()).currentFragment;
            timestamp = ((StatisticsHealthActivity) getActivity()).selectedDay;
        }
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LineChart chart = new LineChart(context);
        chart.setTag(TAG_CHART);
        int chartHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
        content.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chartHeight));
        // the section's own views (zones, totals) go into containerData, the day's rows under it
        LinearLayout data = new LinearLayout(context);
        data.setOrientation(LinearLayout.VERTICAL);
        data.setId(R.id.containerData);
        content.addView(data, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setTag(TAG_LIST);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        if (section != null) {
            section.styleLineChart(context, scrollView, chart);
        }
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view == null || section == null || pending) {
            return;
        }
        pending = true;
        new Thread(new ListRowTask(this, view.findViewWithTag(TAG_LIST), view, view.findViewWithTag(TAG_CHART), 3)).start();
    }
}
