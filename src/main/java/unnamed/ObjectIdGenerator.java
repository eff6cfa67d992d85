package unnamed;

import java.util.UUID;

/** Makes the values of the rush_id column: a random UUID for each new row. */
public final class ObjectIdGenerator {

    public String newId() {
        return UUID.randomUUID().toString();
    }
}
