/*
 * Template for writing one value through a prepared statement. write prepares the SQL named by
 * getName, lets the subclass bind the value in writeBody, steps the statement, closes it and then
 * calls KeyUtils.afterWrite. A null value returns at once without touching the database.
 */
package unnamed;

import kotlin.jdk7.AutoCloseableKt;

public abstract class ValueWriter2 {

    public final void write(DatabaseConnection db, Object value) {
        // Throws NullPointerException for a null db before anything else happens.
        db.getClass();
        if (value == null) {
            return;
        }

        SqlStatement stmt = db.prepare(getName());
        try {
            writeBody(stmt, value);
            stmt.step();
        } catch (Throwable t) {
            // Closes the statement with the failure attached and rethrows it, so afterWrite is not
            // reached.
            try {
                throw t;
            } finally {
                AutoCloseableKt.closeFinally(stmt, t);
            }
        }
        AutoCloseableKt.closeFinally(stmt, null);
        KeyUtils.afterWrite(db);
    }

    public abstract String getName();

    public abstract void writeBody(SqlStatement stmt, Object value);
}
