package unnamed;

/**
 * A view's host whose clicks all go to one controller (ActionClickListener6).
 */
public class ActionHost {
    /** Runs the host's action on each click. */
    public interface Controller {
        void handleAction();
    }

    public final Controller controller;

    public ActionHost(Controller controller) {
        this.controller = controller;
    }
}
