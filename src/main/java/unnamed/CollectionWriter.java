/*
 * Declares an abstract write step and passes a whole collection to the writer's writeCollection.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionWriter {
    public abstract void write(DataWriter writer);

    public void writeAll(DataWriter writer, Collection collection) {
        writer.writeCollection(collection);
    }
}
