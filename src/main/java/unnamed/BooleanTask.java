package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.util.List;

/**
 * Kind 13: loads the workouts page's list off the UI thread (newest first, of the type the page
 * filters on; type 0 is every type), then shows the no-data text when there is none and, when the
 * flag asks for it, rebuilds the page's content.
 */
public final class BooleanTask implements Runnable {

    public final WorkoutsFragment fragment;
    public final boolean flag;
    public final int kind;

    public BooleanTask(WorkoutsFragment fragment, boolean flag, int kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final WorkoutsFragment fragment = this.fragment;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        int type = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
        QueryBuilder2 query = new QueryBuilder2();
        if (type != 0) {
            query.whereIntEquals(type, "type");
        }
        query.orderDescending("startDateTime");
        final List workouts = ContentProviderDB.queryList(context, Workout.QUERY_WORKOUTS, query, Workout.class, false);
        fragment.lastLoadTime = System.currentTimeMillis();
        final boolean reload = this.flag;
        UiUtils.runOnFragmentUiSafe(fragment, new Runnable() {
            @Override
            public void run() {
                View root = fragment.rootView;
                if (root == null) {
                    return;
                }
                View noData = root.findViewById(R.id.textViewWorkoutsNoData);
                if (noData != null) {
                    noData.setVisibility(workouts.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (reload) {
                    fragment.refreshContent(root);
                }
            }
        });
    }
}
