package unnamed;

import java.util.ArrayList;

/**
 * What to do with the selected songs once a playlist is picked: index 0 adds them to it, any
 * other index removes them from it (see DialogClickHandler).
 */
public final class PlaylistChoiceAction {
    public final ZeppOsSongsFragment source;
    public final ArrayList<Integer> items;
    public final int index;

    public PlaylistChoiceAction(ZeppOsSongsFragment source, ArrayList<Integer> items, int index) {
        this.source = source;
        this.items = items;
        this.index = index;
    }
}
