package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs once a settings category page has been laid out (task 16): the empty-state text is shown
 * when no visible group was placed in the page's content before it.
 */
public final class PostedViewTask implements Runnable {
    public final int task;
    public final Object owner;
    public final Object content;
    public final Object emptyView;

    public PostedViewTask(int task, Object owner, Object content, Object emptyView) {
        this.task = task;
        this.owner = owner;
        this.content = content;
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        ViewGroup container = (ViewGroup) content;
        View empty = (View) emptyView;
        boolean anyVisible = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != empty && child.getVisibility() == View.VISIBLE) {
                anyVisible = true;
                break;
            }
        }
        empty.setVisibility(anyVisible ? View.GONE : View.VISIBLE);
    }
}
