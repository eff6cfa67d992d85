package unnamed;

/** A screen that follows the app theme the settings choose. */
public interface ThemeListener {
}
