/*
 * Deferred delivery of one WatchfaceData: when run, it casts the dispatcher owner's callbackHolder
 * to CallbackHolderImpl and hands it the captured data.
 */
package unnamed;

public final class DispatchTask3 implements Runnable {
    public final ActivityHolder4.Dispatcher holder;
    public final WatchfaceData data;

    public DispatchTask3(ActivityHolder4.Dispatcher holder, WatchfaceData watchfaceData) {
        this.holder = holder;
        this.data = watchfaceData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((CallbackHolderImpl) this.holder.owner.callbackHolder).deliver(this.data);
    }
}
