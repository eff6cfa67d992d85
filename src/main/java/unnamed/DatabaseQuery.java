/*
 * Acts as a one-argument function whose behaviour is fixed by queryType. Type 0 loads one
 * appSetting row by name. Type 1 merges two strings. Type 2 lists workout templates for a device
 * key. Every other type counts those templates. Invoke receives a DatabaseConnection for the query
 * types and a String for type 1. Each statement is closed in a finally block, and any Throwable is
 * rethrown unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class DatabaseQuery implements Function1 {
    public final int queryType;
    public final String argument;

    /**
     * The argument comes first here but is stored after queryType. It is the bound parameter for
     * the SQL cases and the base string for type 1.
     */
    public DatabaseQuery(String argument, int queryType) {
        this.queryType = queryType;
        this.argument = argument;
    }

    /**
     * The shared counter starts at 0 and stays 0 when the count query returns no row.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            int i = 0;
            switch (this.queryType) {
                case 0: {
                    // Only the first matching row is read. When no row matches the result is null,
                    // not an empty AppSetting.
                    SqlStatement statement = ((DatabaseConnection) obj).prepare("SELECT * FROM appSetting WHERE name = ?");
                    AppSetting appSetting = null;
                    try {
                        statement.bindText(1, this.argument);
                        // Column indices are looked up once before stepping and reused for every
                        // row.
                        int nameIndex = qz0.m(statement, "name");
                        int valueIndex = qz0.m(statement, "value");
                        if (statement.step()) {
                            appSetting = new AppSetting();
                            appSetting.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                            appSetting.value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                        }
                    } finally {
                        statement.close();
                    }
                    return appSetting;
                }
                case 1: {
                    // If TextUtils2.isStandalone rejects the input, the result is argument +
                    // input, so "ab" with "cd" gives "abcd". Otherwise the longer of the two is
                    // returned, and on equal length the input wins.
                    String it2 = (String) obj;
                    String value = this.argument;
                    if (!TextUtils2.isStandalone(it2)) {
                        return value.concat(it2);
                    }
                    if (it2.length() >= value.length()) {
                        value = it2;
                    }
                    return value;
                }
                case 2: {
                    SqlStatement statement2 = ((DatabaseConnection) obj).prepare("SELECT * FROM workout_template WHERE deviceKey = ? ORDER BY updatedAt DESC, id DESC");
                    ArrayList arrayList3;
                    try {
                        String str2 = this.argument;
                        // A null argument is bound as SQL NULL rather than as text.
                        if (str2 == null) {
                            statement2.bindNull(1);
                        } else {
                            statement2.bindText(1, str2);
                        }
                        int idIndex = qz0.m(statement2, "id");
                        int deviceKeyIndex = qz0.m(statement2, "deviceKey");
                        int nameIndex = qz0.m(statement2, "name");
                        int sportTypeIndex = qz0.m(statement2, "sportType");
                        int unitSystemIndex = qz0.m(statement2, "unitSystem");
                        int remoteIdIndex = qz0.m(statement2, "remoteId");
                        int syncStateIndex = qz0.m(statement2, "syncState");
                        int syncHashIndex = qz0.m(statement2, "syncHash");
                        int syncErrorIndex = qz0.m(statement2, "syncError");
                        int syncedAtIndex = qz0.m(statement2, "syncedAt");
                        int createdAtIndex = qz0.m(statement2, "createdAt");
                        int updatedAtIndex = qz0.m(statement2, "updatedAt");
                        arrayList3 = new ArrayList();
                        // Rows arrive newest updatedAt first, with ties broken by higher id. Null
                        // text columns map to null, and integer columns read as long are narrowed
                        // to int for sportType, unitSystem and syncState.
                        while (statement2.step()) {
                            WorkoutTemplate workoutTemplate = new WorkoutTemplate();
                            workoutTemplate.id = statement2.getLong(idIndex);
                            workoutTemplate.deviceKey = statement2.isNull(deviceKeyIndex) ? null : statement2.getText(deviceKeyIndex);
                            workoutTemplate.name = statement2.isNull(nameIndex) ? null : statement2.getText(nameIndex);
                            workoutTemplate.sportType = (int) statement2.getLong(sportTypeIndex);
                            workoutTemplate.unitSystem = (int) statement2.getLong(unitSystemIndex);
                            workoutTemplate.remoteId = statement2.getLong(remoteIdIndex);
                            workoutTemplate.syncState = (int) statement2.getLong(syncStateIndex);
                            workoutTemplate.syncHash = statement2.isNull(syncHashIndex) ? null : statement2.getText(syncHashIndex);
                            workoutTemplate.syncError = statement2.isNull(syncErrorIndex) ? null : statement2.getText(syncErrorIndex);
                            workoutTemplate.syncedAt = statement2.getLong(syncedAtIndex);
                            workoutTemplate.createdAt = statement2.getLong(createdAtIndex);
                            workoutTemplate.updatedAt = statement2.getLong(updatedAtIndex);
                            arrayList3.add(workoutTemplate);
                        }
                    } finally {
                        statement2.close();
                    }
                    return arrayList3;
                }
                default: {
                    // Any queryType other than 0, 1 or 2 lands here and returns the count as an
                    // Integer.
                    SqlStatement statement3 = ((DatabaseConnection) obj).prepare("SELECT COUNT(*) FROM workout_template WHERE deviceKey = ?");
                    try {
                        String str3 = this.argument;
                        if (str3 == null) {
                            statement3.bindNull(1);
                        } else {
                            statement3.bindText(1, str3);
                        }
                        if (statement3.step()) {
                            i = (int) statement3.getLong(0);
                        }
                        return Integer.valueOf(i);
                    } finally {
                        statement3.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through unwrapped, so callers see the original exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so no ClassCastException occurs. The declared return
        // type lets callers write throw sneakyThrow(...) where the compiler needs an expression.
        throw (T) thrown;
    }
}
