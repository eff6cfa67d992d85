package unnamed;

/**
 * Holds the button action a list row stands for; the shared dispatchers read it back from action.
 */
public final class ButtonActionItem {
    public final Object action;

    public ButtonActionItem(Object action) {
        this.action = action;
    }
}
