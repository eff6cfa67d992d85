/*
 * Exposes one view tag resource id from R as a static constant.
 */
package unnamed;

import com.mc.miband1.R;

public abstract class ResourceIds3 {
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
}
