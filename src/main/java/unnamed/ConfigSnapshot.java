/*
 * Holds grid dimensions, labels and shortcut cells, taken either from a ConfigState or from
 * explicit values.
 */
package unnamed;

public final class ConfigSnapshot {
    public final int columns;
    public final int rows;
    public final String[] labels;
    public final ShortcutCell[] shortcutGrid;

    /**
     * The arrays are shared with the source state, not copied, so later changes to that state's
     * arrays show through here.
     */
    public ConfigSnapshot(ConfigState builtInShortcuts) {
        columns = builtInShortcuts.columns;
        rows = builtInShortcuts.rows;
        labels = builtInShortcuts.labels;
        shortcutGrid = builtInShortcuts.shortcutGrid;
    }

    public ConfigSnapshot(int columns, int rows, String[] labels,
        ShortcutCell[] shortcutGrid) {
        this.columns = columns;
        this.rows = rows;
        this.labels = labels;
        this.shortcutGrid = shortcutGrid;
    }
}
