package unnamed;

import java.util.List;

/**
 * A database action on a list of objects, run on a background thread: type 0 saves, 1 deletes,
 * 2 saves only the objects not in conflict. The manager that ran it is told the result together
 * with the objects (see TaskRunnable2).
 */
public final class ActionRequest {
    public final DatabaseManager listener;
    public final List<Object> key;
    public final int type;

    public ActionRequest(DatabaseManager listener, List<Object> key, int type) {
        this.listener = listener;
        this.key = key;
        this.type = type;
    }
}
