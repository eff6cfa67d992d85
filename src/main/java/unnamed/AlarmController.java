package unnamed;

/** Hands a view to the page part that fills it, once that part's data has been loaded. */
public final class AlarmController {
    public final ToolbarController controller;

    public AlarmController(ToolbarController controller) {
        this.controller = controller;
    }
}
