package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons of a workout entry's menu dialogs (a MultiActionClickListener of kind 22, whose owner is
 * the WorkoutDetailsPresenter). Kind 0, "recent" of the title dialog: lists the titles of the
 * latest workouts and gives the picked one to this workout. Kind 1, "yes" of the delete question:
 * deletes the workout with its data. Both then ask the workouts list to reload (action 10019).
 */
public final class WorkoutChoiceListener implements DialogInterface.OnClickListener {

    /** How many of the latest workouts the recent titles are taken from. */
    private static final int RECENT_WORKOUTS = 50;

    public final MultiActionClickListener owner;
    public final Workout workout;
    public final int kind;

    public WorkoutChoiceListener(MultiActionClickListener owner, Workout workout, int kind) {
        this.owner = owner;
        this.workout = workout;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = ((WorkoutDetailsPresenter) this.owner.owner).getContext();
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (this.kind == 1) {
            new Thread(() -> {
                Bundle args = new Bundle();
                args.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.workout);
                ContentProviderDB.call(appContext, "eb144f0a-f1cc-46c8-aabd-0117066202ca", args);
                CommonHelper.sendInternalAction(appContext, "10019");
            }).start();
            return;
        }
        new Thread(() -> {
            QueryBuilder2 query = new QueryBuilder2();
            query.orderDescending("startDateTime");
            query.limit = RECENT_WORKOUTS;
            List workouts = ContentProviderDB.queryList(appContext, Workout.QUERY_WORKOUTS, query, Workout.class, false);
            final ArrayList<String> titles = new ArrayList<>();
            for (Object item : workouts) {
                String title = ((Workout) item).getTitle();
                if (!TextUtils.isEmpty(title) && !titles.contains(title)) {
                    titles.add(title);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> DialogUtils.showChoiceDialog(context, context.getString(R.string.recent),
                    titles.toArray(new CharSequence[0]), new IntCallback() {
                        @Override
                        public void onValue(int value) {
                            workout.setTitle(titles.get(value));
                            new Thread(() -> {
                                workout.save(appContext);
                                CommonHelper.sendInternalAction(appContext, "10019");
                            }).start();
                        }
                    }));
        }).start();
    }
}
