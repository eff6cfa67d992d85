package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A numbered table of parameter entries. Each table made with a name and number is the definition
 * for that number, which ParameterTables.forId hands out; the copy constructor makes an instance
 * from a definition.
 */
public class ParameterTable {
    private static final Map<Integer, ParameterTable> DEFINITIONS = new HashMap<>();

    public final String name;
    public final int num;
    public final ArrayList<ParameterEntry> entries = new ArrayList<>();

    public ParameterTable(String name, int num) {
        this.name = name;
        this.num = num;
        synchronized (DEFINITIONS) {
            DEFINITIONS.put(num, this);
        }
    }

    public ParameterTable(ParameterTable table) {
        // A missing definition throws here, as no table can be made without one.
        this.name = table.name;
        this.num = table.num;
        this.entries.addAll(table.entries);
    }

    public final void addEntry(ParameterEntry entry) {
        this.entries.add(entry);
    }

    static ParameterTable definition(int num) {
        synchronized (DEFINITIONS) {
            return DEFINITIONS.get(num);
        }
    }
}
