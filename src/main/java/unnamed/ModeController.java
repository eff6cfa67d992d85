package unnamed;

/**
 * Switches between two states; ModeRunner turns it off (mode 0) or, after clearing active, turns
 * it on and dispatches event 1.
 */
public abstract class ModeController {
    /** True while a switch is under way. */
    public boolean active;

    public abstract void setState(boolean on);

    public abstract void dispatch(int event, boolean flag);
}
