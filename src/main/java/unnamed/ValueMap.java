/*
 * Holds one HashMap per instance and a shared NotImplementedMapper singleton.
 */
package unnamed;

import java.util.HashMap;

public class ValueMap {
    public static final NotImplementedMapper INSTANCE = new NotImplementedMapper();
    public final HashMap map = new HashMap();
}
