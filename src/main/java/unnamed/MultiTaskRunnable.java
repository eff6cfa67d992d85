package unnamed;

/**
 * The loading of the mods list for the screen (owner, a fragment) that shows it; its progress
 * callback's result is laid out by ActionRunnable2 kind 7, and a row's click (DispatchClickListener
 * kind 10) opens the mod's details from the same screen.
 */
public final class MultiTaskRunnable {
    public final Object owner;

    public MultiTaskRunnable(Object owner) {
        this.owner = owner;
    }
}
