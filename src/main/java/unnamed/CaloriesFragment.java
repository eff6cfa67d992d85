package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/**
 * The calories page of the fitness tabs: the calories goal, the last seven days' calories (basal, from steps, from
 * workouts, and their total) as daily averages, and the details of one day, today's at first.
 */
public class CaloriesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_calories, container, false);
    }

    /**
     * Shows the calories goal (a tap on its row asks for a new one, saved by DelayCallback case 16),
     * then loads the days off the UI thread: the days' step totals become their calories
     * (CaloriesHelper).
     */
    @Override
    public void onViewCreated(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int goal = UserPreferences.getInstance(context).getCaloriesGoal();
        ((TextView) view.findViewById(R.id.textViewCaloriesGoalValue)).setText(String.valueOf(goal));
        view.findViewById(R.id.relativeCaloriesGoal).setOnClickListener(v -> SettingsOwner.askNumber(context, R.string.menu_goal,
                UserPreferences.getInstance(context).getCaloriesGoal(), new DelayCallback(this, 16)));
        new Thread(() -> {
            Bundle params = new Bundle();
            params.putLong("startDay", System.currentTimeMillis());
            params.putInt("days", 7);
            ArrayList days = ContentProviderDB.parseList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
            ArrayList<ActivityRecord> records = new ArrayList<>();
            for (Object item : CaloriesHelper.getDailyCalories(context, days)) {
                CaloriesDay day = (CaloriesDay) item;
                ActivityRecord record = new ActivityRecord();
                record.timestamp = day.date;
                record.bmr = day.restingCalories;
                record.steps = day.stepsCalories;
                record.workouts = day.activeCalories;
                record.total = day.totalCalories;
                records.add(record);
            }
            UiUtils.runOnFragmentUiSafe(this, () -> {
                if (this.rootView == null || records.isEmpty()) {
                    return;
                }
                ActivityRecord average = new ActivityRecord();
                for (ActivityRecord record : records) {
                    average.bmr += record.bmr;
                    average.steps += record.steps;
                    average.workouts += record.workouts;
                    average.total += record.total;
                }
                int count = records.size();
                setEnergy(R.id.textViewCaloriesBMRAvg, average.bmr / count);
                setEnergy(R.id.textViewCaloriesStepsAvg, average.steps / count);
                setEnergy(R.id.textViewCaloriesWorkoutsAvg, average.workouts / count);
                setEnergy(R.id.textViewCaloriesTotalAvg, average.total / count);
                showDetails(records.get(0));
            });
        }).start();
    }

    /** Shows one day's calories: its date, the basal, steps and workout parts and their total. */
    public void showDetails(ActivityRecord record) {
        if (this.rootView == null || getContext() == null) {
            return;
        }
        ((TextView) this.rootView.findViewById(R.id.textViewCaloriesTitle)).setText(new StepsData(record.timestamp, 0).getDateTitle(getContext(), true));
        setEnergy(R.id.textViewCaloriesBMRTotal, record.bmr);
        setEnergy(R.id.textViewCaloriesStepsTotal, record.steps);
        setEnergy(R.id.textViewCaloriesWorkoutsTotal, record.workouts);
        setEnergy(R.id.textViewCaloriesTotalTotal, record.total);
    }

    private void setEnergy(int id, int calories) {
        ((TextView) this.rootView.findViewById(id)).setText(UiUtils.formatEnergyText(calories, getContext()));
    }
}
