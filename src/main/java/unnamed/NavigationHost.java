package unnamed;

/** The main screen that rebuilds its bottom navigation, keeping the given page selected. */
public interface NavigationHost {
    void setupBottomNavigation(Class prevClass);
}
