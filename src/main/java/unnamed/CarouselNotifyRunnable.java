/*
 * A task that, when run, tells every center-item selection listener held in the layout manager's B
 * collection that the center item is now the index captured at construction.
 */
package unnamed;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;

import java.util.Iterator;

public final class CarouselNotifyRunnable implements Runnable {
    public final CarouselLayoutManager layoutManager;
    public final int index;

    public CarouselNotifyRunnable(CarouselLayoutManager layoutManager, int i) {
        this.layoutManager = layoutManager;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listeners are read when the task runs, not when it is built, so a listener added
        // after the task was posted is still told of the change.
        Iterator it = this.layoutManager.B.iterator();
        while (it.hasNext()) {
            ((CarouselLayoutManager.OnCenterItemSelectionListener) it.next()).onCenterItemChanged(this.index);
        }
    }
}
