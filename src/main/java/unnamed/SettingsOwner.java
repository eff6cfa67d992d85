package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;
import java.util.Date;

/** The steps page of the fitness tabs. */
public class SettingsOwner extends BaseFragment {

    /** The day chosen in the steps list; null until one is. */
    public StepsData stepsData;
    /** The custom interval of the chart; the interval picker changes these dates in place. */
    public final Date intervalStart = new Date(System.currentTimeMillis() - 7 * 86400000L);
    public final Date intervalEnd = new Date();
    /** The range the chart shows. */
    public final FragmentHolderSteps holder = new FragmentHolderSteps(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_steps, container, false);
    }

    /**
     * Binds the goal row (a tap asks for a new goal, saved, shown and sent by DelayCallback case
     * 20), then loads the last seven days' totals off the UI thread: the list and their average,
     * then today's details through setStepsData.
     */
    @Override
    public void onViewCreated(View view) {
        this.holder.view = view;
        Context context = getContext();
        if (context == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.textViewStepsGoalValue)).setText(String.valueOf(UserPreferences.getInstance(context).getStepsGoal()));
        view.findViewById(R.id.relativeStepsGoal).setOnClickListener(v -> askNumber(context, R.string.setting_steps_goal,
                UserPreferences.getInstance(context).getStepsGoal(), new DelayCallback(this.holder, 20)));
        new Thread(() -> {
            Bundle params = new Bundle();
            params.putLong("startDay", System.currentTimeMillis());
            params.putInt("days", 7);
            ArrayList<StepsData> days = ContentProviderDB.parseList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
            StepsData average = StepsHelper.averageSteps(days);
            UiUtils.runOnFragmentUiSafe(this, () -> {
                if (this.rootView == null || getActivity() == null) {
                    return;
                }
                ((TextView) this.rootView.findViewById(R.id.textViewStepsAverage)).setText(getString(R.string.average) + ": " + average.getSteps());
                ((AdapterLinearLayout) this.rootView.findViewById(R.id.containerStepsList)).setAdapter(new StepsLogAdapter(getActivity(), days));
                if (this.stepsData == null && !days.isEmpty()) {
                    setStepsData(days.get(0), false);
                }
            });
        }).start();
    }

    /** Asks for a whole number (a goal), starting from value; the callback gets the number entered with OK. */
    public static void askNumber(Context context, int titleRes, int value, IntCallback callback) {
        EditText input = DialogUtils.createInputField(context, String.valueOf(value));
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new MaterialAlertDialogBuilder(context)
                .setTitle(titleRes)
                .setView(DialogUtils.wrapView(context, input))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        callback.onValue(Integer.parseInt(input.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        // nothing entered: the goal stays
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A broadcast for the page: the steps data changed (60bbfa90-...), so the page is built again. */
    public void handleAction(String action) {
        if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
            refresh();
        }
    }

    /**
     * Chooses the day data; its details are loaded on a background thread, from the band first
     * when fetch is set.
     */
    public void setStepsData(StepsData data, boolean fetch) {
        this.stepsData = data;
        if (data != null) {
            new Thread(new DispatchTask2(this, data, fetch, 13)).start();
        }
    }

    /** The steps goal changed: the chosen day is loaded again (from the band when fetch), else the page is built again. */
    public void refreshGoal(boolean fetch) {
        if (this.stepsData != null) {
            setStepsData(this.stepsData, fetch);
        } else {
            refresh();
        }
    }

    /**
     * Sets holder's range from the chart menu's range item rangeId: the custom interval takes the
     * page's interval dates, any other item the current day. With reload set the page is built again.
     */
    public static void updateChart(View root, FragmentHolderSteps holder, int rangeId, boolean reload) {
        if (holder == null) {
            return;
        }
        if (root != null) {
            holder.view = root;
        }
        if (rangeId == R.id.menu_steps_custom_interval) {
            holder.start = holder.fragment.intervalStart.getTime();
            holder.end = holder.fragment.intervalEnd.getTime();
        } else {
            long now = System.currentTimeMillis();
            holder.start = CommonHelper.getDayStartCalendarMillis(now);
            holder.end = CommonHelper.getDayEnd(now);
        }
        holder.rangeId = rangeId;
        if (reload) {
            holder.fragment.refresh();
        }
    }

    /** Shares the chart in chartContainer as a picture. */
    public static void shareChart(FragmentActivity activity, ViewGroup chartContainer) {
        CommonHelper.shareViewAsImage(activity, chartContainer);
    }
}
