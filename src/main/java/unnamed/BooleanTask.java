package unnamed;

/**
 * The workouts page's load under the name the page calls it by: kind 13 of TaskRunnable3 loads the
 * workouts (newest first), keeps the page's type filter, and shows the type chips, the workout
 * rows, the chart and the no-data text on the UI thread; with the flag it loads at once.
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
        new TaskRunnable3(this.fragment, this.flag, this.kind).run();
    }
}
