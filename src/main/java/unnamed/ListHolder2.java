/*
 * Holds one mutable, raw-typed ArrayList, exposed through a final public field.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder2 {
    public final ArrayList items = new ArrayList<>();
}
