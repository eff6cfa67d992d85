package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mc.miband1.R;
import com.mc.miband1.model2.StepsData;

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

    @Override
    public void onViewCreated(View view) {
        this.holder.view = view;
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
