package unnamed;

import java.util.Iterator;

public final class OnlyOfTypeSelector extends Evaluator {
    @Override
    public final boolean matches(Rank element, Rank root) {
        // Uses the second argument. A parent that is missing or is the document itself never
        // matches.
        Rank parent = (Rank) root.parentNode;
        if (parent == null || (parent instanceof XmlDocument)) {
            return false;
        }
        Iterator iterator = parent.childElements().iterator();
        int ofType = 0;
        while (iterator.hasNext()) {
            if (((Rank) iterator.next()).tag.equals(root.tag)) {
                ofType++;
            }
        }
        // The count includes the element itself, so exactly one means no sibling shares its tag.
        return ofType == 1;
    }

    @Override
    public final String toString() {
        return ":only-of-type";
    }
}
