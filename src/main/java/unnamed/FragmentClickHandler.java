package unnamed;

/**
 * Holds the page that a click was made on; the shared dispatchers read it back from target.
 */
public final class FragmentClickHandler {
    public final Object target;

    public FragmentClickHandler(Object target) {
        this.target = target;
    }
}
