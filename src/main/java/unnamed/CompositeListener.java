package unnamed;

import java.util.ArrayList;

/**
 * Node that collects child nodes added through {@link #addChild}.
 */
public class CompositeListener implements ListenerNode {

    /**
     * Children are kept in insertion order; duplicates and null are accepted.
     */
    public final ArrayList children = new ArrayList<>();

    public final void addChild(ListenerNode child) {
        children.add(child);
    }

}
