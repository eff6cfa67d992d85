/*
 * Abstract supplier whose subclasses decide which ModelItem getModel returns.
 */
package unnamed;

import com.mc.miband1.model.ModelItem;

public abstract class ModelProvider {

    public abstract ModelItem getModel();
}
