/*
 * Reads and writes workout templates and their ordered steps on the Room database with raw queries
 * and compiled statements. getTemplate and getSteps turn cursor rows into objects, and
 * getTemplates lists the ids for one deviceKey and then loads each one through getTemplate.
 * saveTemplate inserts or updates the template row and replaces all of its steps inside one
 * transaction, writing the new ids and positions back into the objects passed in. deleteTemplate
 * removes the steps and then the template, also in one transaction. The other update methods
 * change a few columns of one template row, found by its id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The database's implementation of WorkoutTemplateStepDao; made once per database by NotifyDb_Impl.
 */
public final class ScheduleHost extends WorkoutTemplateStepDao {
    /**
     * Every query and statement runs on this database, and saveTemplate and deleteTemplate begin
     * and end their transactions on it.
     */
    public final RoomDatabase db;

    public ScheduleHost(RoomDatabase db) {
        this.db = db;
    }

    /** The DAO's own getById (template and steps), as ValueAction runs it for the database. */
    public static Object applyValue(ScheduleHost dao, long id) {
        return dao.getById(id);
    }

    @Override
    public final WorkoutTemplate getTemplate(long id) {
        // String columns are read through getString below, which checks isNull first, so a SQL
        // NULL comes back as a Java null.
        Cursor cursor = db.query("SELECT * FROM workout_template WHERE id = ?", new Object[]{id});
        try {
            // No row with this id gives null, and getTemplates skips such a result.
            if (!cursor.moveToFirst()) {
                return null;
            }
            WorkoutTemplate t = new WorkoutTemplate();
            t.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            t.deviceKey = getString(cursor, "deviceKey");
            t.name = getString(cursor, "name");
            t.sportType = cursor.getInt(cursor.getColumnIndexOrThrow("sportType"));
            t.unitSystem = cursor.getInt(cursor.getColumnIndexOrThrow("unitSystem"));
            t.remoteId = cursor.getLong(cursor.getColumnIndexOrThrow("remoteId"));
            t.syncState = cursor.getInt(cursor.getColumnIndexOrThrow("syncState"));
            t.syncHash = getString(cursor, "syncHash");
            t.syncError = getString(cursor, "syncError");
            t.syncedAt = cursor.getLong(cursor.getColumnIndexOrThrow("syncedAt"));
            t.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("createdAt"));
            t.updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("updatedAt"));
            return t;
        } finally {
            // Closed in finally, so the cursor is released even when getColumnIndexOrThrow throws
            // for a missing column.
            cursor.close();
        }
    }

    @Override
    public final List<WorkoutStep> getSteps(long templateId) {
        ArrayList<WorkoutStep> steps = new ArrayList<>();
        // Ordering by position gives back the list order saveTemplate stored, because it writes
        // each step's list index as its position. An unknown templateId gives an empty list.
        Cursor cursor = db.query("SELECT * FROM workout_template_step WHERE templateId = ? ORDER BY position", new Object[]{templateId});
        try {
            while (cursor.moveToNext()) {
                WorkoutStep s = new WorkoutStep();
                s.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                s.templateId = cursor.getLong(cursor.getColumnIndexOrThrow("templateId"));
                s.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
                s.groupIndex = cursor.getInt(cursor.getColumnIndexOrThrow("groupIndex"));
                s.loopTimes = cursor.getInt(cursor.getColumnIndexOrThrow("loopTimes"));
                s.stepType = cursor.getInt(cursor.getColumnIndexOrThrow("stepType"));
                s.durationType = cursor.getInt(cursor.getColumnIndexOrThrow("durationType"));
                s.durationValue = cursor.getInt(cursor.getColumnIndexOrThrow("durationValue"));
                s.targetType = cursor.getInt(cursor.getColumnIndexOrThrow("targetType"));
                s.targetUp = cursor.getInt(cursor.getColumnIndexOrThrow("targetUp"));
                s.targetDown = cursor.getInt(cursor.getColumnIndexOrThrow("targetDown"));
                s.note = getString(cursor, "note");
                s.actionType = cursor.getInt(cursor.getColumnIndexOrThrow("actionType"));
                s.actionName = getString(cursor, "actionName");
                s.selfWeightType = cursor.getInt(cursor.getColumnIndexOrThrow("selfWeightType"));
                s.weightMode = cursor.getInt(cursor.getColumnIndexOrThrow("weightMode"));
                s.weightRaw = cursor.getInt(cursor.getColumnIndexOrThrow("weightRaw"));
                steps.add(s);
            }
        } finally {
            cursor.close();
        }
        return steps;
    }

    @Override
    public final long saveTemplate(WorkoutTemplate t, List<WorkoutStep> steps) {
        db.beginTransaction();
        try {
            SupportSQLiteStatement statement;
            // An id of 0 marks a template not yet stored, so the database assigns the id on
            // insert. Any other id updates the row with that id, and the row must already exist.
            if (t.id == 0) {
                statement = db.compileStatement("INSERT INTO `workout_template` (`deviceKey`,`name`,`sportType`,`unitSystem`,`remoteId`,`syncState`,`syncHash`,`syncError`,`syncedAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            } else {
                statement = db.compileStatement("UPDATE `workout_template` SET `deviceKey` = ?,`name` = ?,`sportType` = ?,`unitSystem` = ?,`remoteId` = ?,`syncState` = ?,`syncHash` = ?,`syncError` = ?,`syncedAt` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?");
                // The twelfth parameter is the one in WHERE, so for t.id 7 the UPDATE touches only
                // row 7. Binding it before the others is harmless, because each bind targets its
                // own index.
                statement.bindLong(12, t.id);
            }
            // Both statements list the same eleven columns in the same order, so indexes 1 to 11
            // fill either of them.
            bindString(statement, 1, t.deviceKey);
            bindString(statement, 2, t.name);
            statement.bindLong(3, t.sportType);
            statement.bindLong(4, t.unitSystem);
            statement.bindLong(5, t.remoteId);
            statement.bindLong(6, t.syncState);
            bindString(statement, 7, t.syncHash);
            bindString(statement, 8, t.syncError);
            statement.bindLong(9, t.syncedAt);
            statement.bindLong(10, t.createdAt);
            statement.bindLong(11, t.updatedAt);
            if (t.id == 0) {
                // executeInsert returns the new row id, and storing it in t gives the steps below
                // and the caller that id.
                t.id = statement.executeInsert();
            } else {
                statement.executeUpdateDelete();
            }
            closeStatement(statement);

            // The steps are stored anew, in list order.
            SupportSQLiteStatement delete = db.compileStatement("DELETE FROM `workout_template_step` WHERE `templateId` = ?");
            // Removing every old step first makes steps left out of the list disappear. Each step
            // gets a new row id on every save.
            delete.bindLong(1, t.id);
            delete.executeUpdateDelete();
            closeStatement(delete);
            SupportSQLiteStatement insert = db.compileStatement("INSERT INTO `workout_template_step` (`templateId`,`position`,`groupIndex`,`loopTimes`,`stepType`,`durationType`,`durationValue`,`targetType`,`targetUp`,`targetDown`,`note`,`actionType`,`actionName`,`selfWeightType`,`weightMode`,`weightRaw`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < steps.size(); i++) {
                WorkoutStep s = steps.get(i);
                // Each step is tied to this template and numbered by its index, so the third step
                // in the list gets position 2, whatever it held before.
                s.templateId = t.id;
                s.position = i;
                // Clears the previous step's values before this step's are bound.
                insert.clearBindings();
                insert.bindLong(1, s.templateId);
                insert.bindLong(2, s.position);
                insert.bindLong(3, s.groupIndex);
                insert.bindLong(4, s.loopTimes);
                insert.bindLong(5, s.stepType);
                insert.bindLong(6, s.durationType);
                insert.bindLong(7, s.durationValue);
                insert.bindLong(8, s.targetType);
                insert.bindLong(9, s.targetUp);
                insert.bindLong(10, s.targetDown);
                bindString(insert, 11, s.note);
                insert.bindLong(12, s.actionType);
                bindString(insert, 13, s.actionName);
                insert.bindLong(14, s.selfWeightType);
                insert.bindLong(15, s.weightMode);
                insert.bindLong(16, s.weightRaw);
                // The generated row id is written back into the step object.
                s.id = insert.executeInsert();
            }
            closeStatement(insert);
            // Reached only when no statement threw. Without it, endTransaction rolls back, so a
            // failure leaves neither the template nor its steps partly changed.
            db.setTransactionSuccessful();
            // For a new template, this is the id assigned by the insert above.
            return t.id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int countTemplates(String deviceKey) {
        Cursor cursor = db.query("SELECT COUNT(*) FROM workout_template WHERE deviceKey = ?", new Object[]{deviceKey});
        try {
            // COUNT(*) yields one row, and the moveToFirst check returns 0 if the cursor still has
            // none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final List<WorkoutTemplate> getTemplates(String deviceKey) {
        ArrayList<WorkoutTemplate> templates = new ArrayList<>();
        // Only ids are selected here. Each template is then loaded by its own getTemplate query,
        // in id order, and a null result is skipped. Steps are not loaded.
        Cursor cursor = db.query("SELECT id FROM workout_template WHERE deviceKey = ? ORDER BY id", new Object[]{deviceKey});
        try {
            while (cursor.moveToNext()) {
                WorkoutTemplate t = getTemplate(cursor.getLong(0));
                if (t != null) {
                    templates.add(t);
                }
            }
        } finally {
            cursor.close();
        }
        return templates;
    }

    @Override
    public final void deleteTemplate(long id) {
        // Both deletes run in one transaction so they succeed or fail together. The steps go
        // first, so no step row is left whose templateId names a removed template.
        db.beginTransaction();
        try {
            SupportSQLiteStatement steps = db.compileStatement("DELETE FROM `workout_template_step` WHERE `templateId` = ?");
            steps.bindLong(1, id);
            steps.executeUpdateDelete();
            closeStatement(steps);
            SupportSQLiteStatement template = db.compileStatement("DELETE FROM `workout_template` WHERE `id` = ?");
            template.bindLong(1, id);
            template.executeUpdateDelete();
            closeStatement(template);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void updateCreatedTime(long id, long createdAt) {
        // Only createdAt changes, and an id that matches no row changes nothing.
        SupportSQLiteStatement statement = db.compileStatement("UPDATE `workout_template` SET `createdAt` = ? WHERE `id` = ?");
        statement.bindLong(1, createdAt);
        statement.bindLong(2, id);
        statement.executeUpdateDelete();
        closeStatement(statement);
    }

    @Override
    public final void logEvent(int syncState, long id, String error) {
        // Stores the given sync state with its error text. A null error is written as SQL NULL
        // through bindString.
        SupportSQLiteStatement statement = db.compileStatement("UPDATE `workout_template` SET `syncState` = ?, `syncError` = ? WHERE `id` = ?");
        statement.bindLong(1, syncState);
        bindString(statement, 2, error);
        statement.bindLong(3, id);
        statement.executeUpdateDelete();
        closeStatement(statement);
    }

    @Override
    public final void setSynced(long id, String syncHash, long syncedAt) {
        // syncState is set to 2 and syncError is cleared in the same statement that records the
        // hash and time.
        SupportSQLiteStatement statement = db.compileStatement("UPDATE `workout_template` SET `syncState` = 2, `syncError` = NULL, `syncHash` = ?, `syncedAt` = ? WHERE `id` = ?");
        bindString(statement, 1, syncHash);
        statement.bindLong(2, syncedAt);
        statement.bindLong(3, id);
        statement.executeUpdateDelete();
        closeStatement(statement);
    }

    private static String getString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the result set has no such
        // column.
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static void closeStatement(SupportSQLiteStatement statement) {
        try {
            // An IOException from close is ignored, so it cannot abort the save or transaction
            // that is running.
            statement.close();
        } catch (IOException ignored) {
        }
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        // A null value is bound as SQL NULL, because the statement's bindString takes only a
        // non-null string.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
