package unnamed;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes rows of the appSetting table (name, value) of the app's Room database.
 */
public final class AppSettingDao {
    public final RoomDatabase db;

    public AppSettingDao(RoomDatabase db) {
        this.db = db;
    }

    /** The row stored under name, or null when there is none. */
    public final AppSetting find(String name) {
        Cursor cursor = db.query("SELECT * FROM appSetting WHERE name = ?", new Object[]{name});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int valueIndex = cursor.getColumnIndexOrThrow("value");
            AppSetting setting = new AppSetting();
            setting.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            setting.value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
            return setting;
        } finally {
            cursor.close();
        }
    }

    /** Removes the row stored under name, if there is one. */
    public final void delete(String name) {
        SupportSQLiteStatement statement = db.compileStatement("DELETE FROM `appSetting` WHERE `name` = ?");
        statement.bindString(1, name);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            closeStatement(statement);
        }
    }

    /** Inserts the row, or replaces the one stored under the same name. */
    public final void save(AppSetting setting) {
        SupportSQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO `appSetting` (`name`,`value`) VALUES (?,?)");
        statement.bindString(1, setting.name);
        if (setting.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, setting.value);
        }
        db.beginTransaction();
        try {
            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            closeStatement(statement);
        }
    }

    private static void closeStatement(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (IOException ignored) {
        }
    }
}
