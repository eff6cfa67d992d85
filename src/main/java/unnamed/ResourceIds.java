/*
 * Holds one resource id as a compile-time constant, which the compiler inlines at each use.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int view_tree_navigation_event_dispatcher_owner = 2131367422;
}
