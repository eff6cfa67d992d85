package unnamed;

import java.util.BitSet;
import java.util.HashMap;

/**
 * The feature set a band reports: bit n (bit n % 8 of byte n / 8) set when the band has feature n.
 * modelMap holds the band's values by key (key 0: the bytes of one activity record).
 */
public class DeviceCapabilities {
    public final BitSet features;
    public final HashMap<Integer, Integer> modelMap = new HashMap<>();

    public DeviceCapabilities(BitSet features) {
        this.features = features;
    }

    /**
     * The feature set of the given bytes, null when there are none.
     */
    public static DeviceCapabilities fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new DeviceCapabilities(BitSet.valueOf(bytes));
    }

    public boolean isSupported(int feature) {
        return feature >= 0 && features.get(feature);
    }
}
