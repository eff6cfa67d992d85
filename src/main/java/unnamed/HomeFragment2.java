package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/** The fitness data page: the week's steps, sleep, heart, calories and weight cards. */
public class HomeFragment2 extends BaseFragment {

    /** When the page's chart was last pressed and released (see TouchDispatcher). */
    public long lastTouchDown;
    public long lastTouchUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_fitness10, container, false);
    }

    /**
     * Builds the week's charts off the UI thread through HomeChartTask: calories from the last
     * seven days' steps (type 0), sleep with its goal hints card, which opens the sleep trends
     * (type 1), and workouts (type 2). A press on a chart is timed by TouchDispatcher.
     */
    @Override
    public void onViewCreated(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        BarChart caloriesChart = view.findViewById(R.id.caloriesChart);
        CombinedChart sleepChart = view.findViewById(R.id.sleepChartCombined);
        ViewGroup sleepHints = view.findViewById(R.id.containerSleepHints);
        BarChart workoutsChart = view.findViewById(R.id.barChartWorkouts);
        caloriesChart.setOnTouchListener(new TouchDispatcher(this, 2));
        sleepChart.setOnTouchListener(new TouchDispatcher(this, 2));
        workoutsChart.setOnTouchListener(new TouchDispatcher(this, 2));
        new Thread(() -> {
            Bundle params = new Bundle();
            params.putLong("startDay", System.currentTimeMillis());
            params.putInt("days", 7);
            ArrayList<StepsData> days = ContentProviderDB.parseList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
            new HomeChartTask(this, days, caloriesChart.getXAxis(), caloriesChart, 0).run();
            new HomeChartTask(this, sleepChart, sleepHints, new SleepGoalCard(), 1).run();
            new HomeChartTask(this, workoutsChart.getXAxis(), workoutsChart, workoutsChart.getAxisLeft()).run();
        }).start();
    }

    /*
     * The page's data changed (the broadcasts MultiActionReceiver routes here name the part): the
     * page builds its cards from the stored data in one pass, so each part is brought up to date by
     * building the page again.
     */
    public final void refreshSummary() {
        refresh();
    }

    public final void refreshSleep() {
        refresh();
    }

    public final void refreshHeader() {
        refresh();
    }

    public final void refreshCards() {
        refresh();
    }

    public final void refreshGoals() {
        refresh();
    }

    public final void refreshWorkouts() {
        refresh();
    }

    public final void refreshHeart() {
        refresh();
    }

    /**
     * Fills a card's container with one row per goal hint: its text, and its icon when it has one.
     */
    public final void populateCards(android.view.ViewGroup container, java.util.ArrayList hints) {
        container.removeAllViews();
        for (Object item : hints) {
            GoalHint hint = (GoalHint) item;
            android.widget.TextView row = new android.widget.TextView(container.getContext());
            row.setText(hint.text);
            if (hint.icon != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(hint.icon, 0, 0, 0);
            }
            container.addView(row);
        }
    }

    /**
     * Wires a filled card container as card group group: a tap runs the callback. Unless
     * alwaysShown is set, a container without rows is hidden.
     */
    public final void addCardGroup(android.view.ViewGroup container, int group, HomeCardCallback callback, boolean alwaysShown) {
        container.setTag(group);
        container.setOnClickListener(callback == null ? null : callback::onCardClick);
        container.setVisibility(alwaysShown || container.getChildCount() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
