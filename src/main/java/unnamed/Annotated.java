package unnamed;

import java.util.Set;

/**
 * A serial descriptor that keeps the set of its element names at hand.
 */
public interface Annotated {
    Set getNames();
}
