package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * A list of chart points. The entry given to the constructor only names the element type; the
 * list starts empty.
 */
public class EntryList extends ArrayList<Entry> {

    public EntryList(Entry elementType) {
        super();
    }
}
