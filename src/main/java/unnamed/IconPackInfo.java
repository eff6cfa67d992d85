package unnamed;

import java.util.ArrayList;

/**
 * The notification icons a resource is built from: the custom icons of the app's notification
 * rules, for the band model (id) the resource is built for, under the pack's name.
 */
public final class IconPackInfo {
    private final int id;
    private final String name;
    private final ArrayList<String> items;

    public IconPackInfo(int id, String name, ArrayList<String> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /** The icons, each as its rule stores it (getIconCustom), without repeats. */
    public final ArrayList<String> items() {
        return items;
    }
}
