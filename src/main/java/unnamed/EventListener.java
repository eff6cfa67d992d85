package unnamed;

/** A choice list's callback that gets the chosen entry as a picker choice (its type and texts). */
public abstract class EventListener extends ResultCallback3 {

    public abstract void onEvent(Event3 event);

    @Override
    public final void onResult(Object result) {
        if (result instanceof Event3) {
            onEvent((Event3) result);
        }
    }
}
