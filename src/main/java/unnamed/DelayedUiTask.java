package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A step run on a list once its first layout is done. Kind 1 (the workouts page's exercise
 * picker) nudges the list by one pixel, so its layout manager scales the items around the centre.
 */
public final class DelayedUiTask implements Runnable {

    public final RecyclerView recyclerView;
    public final int kind;

    public DelayedUiTask(RecyclerView recyclerView, int kind) {
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1 && this.recyclerView.getAdapter() != null && this.recyclerView.getAdapter().getItemCount() > 0) {
            this.recyclerView.smoothScrollBy(1, 0);
        }
    }
}
