package unnamed;

import java.util.HashMap;

/**
 * A table from a value (a barcode format or a color) to the code byte that the band uses for it.
 */
public class BarcodeMap<K> extends HashMap<K, Byte> {
}
