/*
 * Exposes two fixed integer constants named for context-menu dimensions.
 */
package unnamed;

public abstract class BrowserActionsDimens {
    public static final int browser_actions_context_menu_max_width = 2131165276;
    public static final int browser_actions_context_menu_min_padding = 2131165277;
}
