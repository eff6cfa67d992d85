package unnamed;

/**
 * Marks an activity that keeps its own theme colors: dynamic (wallpaper) colors are not applied to it.
 */
public interface StaticThemeActivity {
}
