/*
 * Observer that calls update(true) on its ListUpdater whenever a change is reported.
 */
package unnamed;

public final class ListChangeForwarder extends ChangeObserver {
    public final ListUpdater updater;

    public ListChangeForwarder(ListUpdater listUpdater) {
        this.updater = listUpdater;
    }

    @Override // unnamed.ChangeObserver
    public final void onChanged() {
        this.updater.update(true);
    }
}
