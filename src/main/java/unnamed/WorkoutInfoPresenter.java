package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Workout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Home card of the last workout. The newest workout is read off the main thread and shown; it is
 * then compared with the previous workout of the same type (ListRowTask), which shows it again
 * with its progress against that one (DispatchRunnable2 kind 17 calls showWorkout).
 */
public class WorkoutInfoPresenter extends HomeAdapter.BaseHolder {

    public static final int VIEW_TYPE = 3;

    /** ListRowTask kind that compares the workout with the previous one (its default branch). */
    private static final int TASK_COMPARE_PREVIOUS = 28;

    public final HomeHost host;

    public WorkoutInfoPresenter(View view, WeakReference<Context> contextRef, DeviceCallback listener, HomeHost host) {
        super(view, contextRef, listener);
        this.host = host;
    }

    @Override
    public final void bind() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                QueryBuilder2 query = new QueryBuilder2();
                query.orderDescending("startDateTime");
                query.limit = 1;
                List list = ContentProviderDB.queryList(context, Workout.QUERY_WORKOUTS, query, Workout.class, false);
                if (list == null || list.isEmpty()) {
                    return;
                }
                final Workout workout = (Workout) list.get(0);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showWorkout(itemView, workout);
                    }
                });
                new ListRowTask(WorkoutInfoPresenter.this, workout, context, itemView, TASK_COMPARE_PREVIOUS).run();
            }
        }).start();
    }

    /** Shows the workout's title and date, with its progress against the previous one when known. */
    public final void showWorkout(View view, Workout workout) {
        Context context = getContext();
        if (context == null || !(view instanceof ViewGroup)) {
            return;
        }
        TextView textView = (TextView) view.findViewWithTag(WorkoutInfoPresenter.class);
        if (textView == null) {
            textView = new TextView(context);
            textView.setTag(WorkoutInfoPresenter.class);
            ((ViewGroup) view).addView(textView);
        }
        String text = workout.getFullTitle(context, true);
        if (workout.getProgress() > 0) {
            text = text + "  " + workout.getProgress() + "%";
        }
        textView.setText(text);
    }
}
