/*
 * Scrolls a RecyclerView by 20 pixels along x when run, and ignores any exception the scroll
 * throws.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollNudgeRunnable implements Runnable {
    public final int action;
    public final RecyclerView view;

    public ScrollNudgeRunnable(RecyclerView recyclerView, int action) {
        this.action = action;
        this.view = recyclerView;
    }

    @Override
    public final void run() {
        int action = this.action;
        RecyclerView recyclerView = this.view;
        // Both branches run the same scroll, so every action value gives the same 20-pixel
        // horizontal move.
        switch (action) {
            case 0:
                try {
                    recyclerView.scrollBy(20, 0);
                } catch (Exception unused) {
                }
                return;
            default:
                try {
                    recyclerView.scrollBy(20, 0);
                } catch (Exception unused) {
                }
                return;
        }
    }
}
