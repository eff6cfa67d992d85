package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

/**
 * A statement on the health_reminder table for one reminder, run by QueryHelper. Kind 2, the only
 * kind the app creates, deletes the reminder's row and returns the number of rows deleted.
 */
public final class ReminderDbTask implements Function1 {
    public final PoolHolder dao;
    public final TransferConfig reminder;
    public final int kind;

    public ReminderDbTask(PoolHolder dao, TransferConfig reminder, int kind) {
        this.dao = dao;
        this.reminder = reminder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) arg;
        return db.delete("health_reminder", "id = ?", new Object[]{reminder.id});
    }
}
