package unnamed;

import android.content.Context;

/**
 * Run on its own thread when the workouts page is created: loads the exercise catalog, which the
 * page's exercise picker reads when its views are built, so that the UI thread does not.
 */
public final class InitialLoadTask implements Runnable {

    public final WorkoutsFragment fragment;

    public InitialLoadTask(WorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        ExerciseCatalog.getInstance(context.getApplicationContext());
    }
}
