package unnamed;

/**
 * Marks a tab fragment whose view is refreshed when it becomes the primary page.
 */
public interface AppListHost {
}
