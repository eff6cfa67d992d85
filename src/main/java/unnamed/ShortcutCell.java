package unnamed;

/**
 * One cell of the shortcut grid.
 */
public class ShortcutCell {
}
