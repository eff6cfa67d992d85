/*
 * Holds one integer resource id, assigned in a static initializer.
 */
package unnamed;

public abstract class ResourceIds2 {
    public static final int item_touch_helper_previous_elevation;

    static {
        item_touch_helper_previous_elevation = 2131364054;
    }
}
