package unnamed;

import android.database.Cursor;

/** What a query that failed returns: no cursor and no rows. */
public final class EmptyQueryResult extends QueryResult {
    @Override
    public Cursor getCursor() {
        return null;
    }
}
