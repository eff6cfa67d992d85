package unnamed;

import java.io.Serializable;

/**
 * One mod of the band community listing: its title, its description and the details (author,
 * preview images) the details page shows.
 */
public class BandbbsItem implements Serializable {
    public String title;
    public String description;
    public PluginInfo details;
    /** Shown in brackets after the title in the mods list; null reads as "". */
    public String label;

    /** A null title reads as "". */
    public final String getTitle() {
        return title == null ? "" : title;
    }

    /** A null description reads as "". */
    public final String getDescription() {
        return description == null ? "" : description;
    }

    /** Created empty on first use, so the page can always read the author and images. */
    public final PluginInfo getDetails() {
        if (details == null) {
            details = new PluginInfo();
        }
        return details;
    }
}
