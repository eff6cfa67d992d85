package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.BandItemList;
import com.mc.miband1.model.UserPreferences;

import java.util.LinkedHashMap;

/**
 * Puts together the band's widget settings (module 5): per widget setting type (1 widget on,
 * 2 widget list on, 4 widget items, 8 widget extras) whether it is on and its item ids. The
 * module's command layout is not in this build, so the settings are kept and nothing is sent.
 */
public final class WidgetConfigurator {
    public final BLEManager manager;
    public final LinkedHashMap<Byte, int[]> items = new LinkedHashMap<>();
    public final LinkedHashMap<Byte, Boolean> enabled = new LinkedHashMap<>();
    public UserPreferences prefs;

    public WidgetConfigurator(BLEManager manager) {
        this.manager = manager;
    }

    public void load(UserPreferences prefs) {
        this.prefs = prefs;
        items.clear();
        enabled.clear();
    }

    public void configure(byte type, boolean on, BandItemList list) {
        enabled.put(type, on);
        items.put(type, list == null ? new int[0] : list.toArray());
    }
}
