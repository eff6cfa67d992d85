package unnamed;

import android.location.Location;

/**
 * Receives the locations a LocationRefresher reads: each is given with update, then flush ends
 * the batch.
 */
public interface LocationConsumer {
    void update(Location location);

    void flush();
}
