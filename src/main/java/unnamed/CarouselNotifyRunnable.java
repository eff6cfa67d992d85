package unnamed;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;

import java.util.Iterator;

public final class CarouselNotifyRunnable implements Runnable {
    public final CarouselLayoutManager layoutManager;

    public CarouselNotifyRunnable(CarouselLayoutManager layoutManager, int i) {
        this.layoutManager = layoutManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Iterator it = this.layoutManager.B.iterator();
        if (!it.hasNext()) {
            return;
        }
        it.next().getClass();
        ErrorLog.log();
    }
}
