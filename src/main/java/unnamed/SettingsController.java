package unnamed;

/** Hands a view to the page part that fills it, once that part's data has been loaded. */
public final class SettingsController {
    public final ToolbarController controller;

    public SettingsController(ToolbarController controller) {
        this.controller = controller;
    }
}
