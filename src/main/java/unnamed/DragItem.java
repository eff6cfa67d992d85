package unnamed;

/** A deferred action handed to a device screen; it runs once the screen lets it go ahead. */
public interface DragItem extends Runnable {
}
