package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

import java.util.Calendar;

/**
 * A page of the statistics screen that shows one section's data week by week: the week's chart and days are shown.
 * The section (scoreChart) loads and draws the data; the host is the statistics activity.
 */
public class ChartListenerO extends Fragment {

    private static final String TAG_CHART = "chart";
    private static final String TAG_LIST = "list";

    /** The period shown. */
    public final Calendar calendar = Calendar.getInstance();
    public Object chartHost;
    public BaseChartFragment scoreChart;
    public boolean isLoading;
    public boolean needsRefresh = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.chartHost = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        CombinedChart chart = new CombinedChart(context);
        chart.setTag(TAG_CHART);
        int chartHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
        content.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chartHeight));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setTag(TAG_LIST);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            updateView(getView());
        }
    }

    /** Loads and draws the period held in calendar into view. */
    public final void updateView(View view) {
        if (scoreChart == null && chartHost instanceof StatisticsHealthActivity) {
            // restored with the screen (rotation): the screen's section
            scoreChart = ((StatisticsHealthActivity) chartHost).currentFragment;
        }
        if (view == null || scoreChart == null) {
            return;
        }
        CombinedChart chart = (CombinedChart) view.findViewWithTag(TAG_CHART);
        ViewGroup list = (ViewGroup) view.findViewWithTag(TAG_LIST);
        scoreChart.styleWeekChart(view.getContext(), this, chart);
        list.removeAllViews();
        isLoading = true;
        Runnable load = new ActionRunnable2(25, this, chart, list);
        // the section reads the database, which waits for its answer: off the main thread
        new Thread(() -> {
            try {
                load.run();
            } finally {
                isLoading = false;
            }
        }).start();
    }
}
