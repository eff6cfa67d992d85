/*
 * Joins the raw List contract with SequenceBase in one type.
 */
package unnamed;

import java.util.List;

public interface TrackedList extends List, SequenceBase {
}
