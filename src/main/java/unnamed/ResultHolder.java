package unnamed;

import java.util.ArrayList;

/** A loaded mods list: its entries (BandbbsItem), in the order they are shown. */
public final class ResultHolder {
    public final ArrayList entries;

    public ResultHolder(ArrayList entries) {
        this.entries = entries;
    }
}
