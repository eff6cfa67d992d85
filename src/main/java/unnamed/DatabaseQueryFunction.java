/*
 * Runs one fixed SQL operation against the DatabaseConnection passed to invoke, chosen by
 * queryType and parameterized by entityId, packaged as a Kotlin Function1 so code holding a
 * connection can apply it. Each branch prepares one statement, binds entityId as its single
 * parameter, and closes the statement in a finally block on every path. Lookups by id return one
 * mapped entity or null, the step query returns a list, and the delete branches return null. Any
 * throwable is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class DatabaseQueryFunction implements Function1 {

    /**
     * Picks the branch in invoke: 0 glucose by id, 1 pressure by id, 2 DailyAppStats purge, 3
     * reminder by id, 4 statsLogs purge, 5 template by id, 6 template delete, 7 template steps;
     * any other value, negatives included, falls to the default step delete.
     */
    public final int queryType;
    /**
     * Bound as the one parameter of every statement, so its meaning follows queryType: a row id, a
     * dayKey or dateTime cutoff, or a templateId.
     */
    public final long entityId;

    /**
     * Takes entityId before queryType, the reverse of the field order; swapped arguments still
     * compile because an int widens to long, so the order at call sites matters.
     */
    public DatabaseQueryFunction(long entityId, int queryType) {
        this.queryType = queryType;
        this.entityId = entityId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            int qt = this.queryType;
            // b is always true and only supplies the true side of the enabled mapping in branch 3.
            boolean b = true;
            long eid = this.entityId;
            DatabaseConnection db = (DatabaseConnection) arg;
            switch (qt) {
                case 0: {
                    // Column positions are looked up by name on the prepared statement before
                    // stepping, so the SELECT * column order does not matter; each int is reused
                    // by the getters for the single row.
                    SqlStatement stmt = db.prepare("SELECT * FROM blood_glucose WHERE id = ? LIMIT 1");
                    try {
                        stmt.bindLong(1, eid);
                        int id = qz0.m(stmt, "id");
                        int dateTime = qz0.m(stmt, "dateTime");
                        int tz = qz0.m(stmt, "tz");
                        int valueMgDl = qz0.m(stmt, "valueMgDl");
                        int displayUnit = qz0.m(stmt, "displayUnit");
                        int mealRelation = qz0.m(stmt, "mealRelation");
                        int mealType = qz0.m(stmt, "mealType");
                        int mealOffsetMinutes = qz0.m(stmt, "mealOffsetMinutes");
                        int sampleSource = qz0.m(stmt, "sampleSource");
                        int carbohydratesGrams = qz0.m(stmt, "carbohydratesGrams");
                        int insulinUnits = qz0.m(stmt, "insulinUnits");
                        int insulinType = qz0.m(stmt, "insulinType");
                        int medicationTiming = qz0.m(stmt, "medicationTiming");
                        int recentExercise = qz0.m(stmt, "recentExercise");
                        int deviceName = qz0.m(stmt, "deviceName");
                        int notes = qz0.m(stmt, "notes");
                        int createdAt = qz0.m(stmt, "createdAt");
                        int updatedAt = qz0.m(stmt, "updatedAt");
                        BloodGlucoseEntity _result;
                        // One step suffices because of LIMIT 1; if no row has this id, the result
                        // is null rather than an empty entity.
                        if (stmt.step()) {
                            _result = new BloodGlucoseEntity();
                            _result.id = stmt.getLong(id);
                            _result.dateTime = stmt.getLong(dateTime);
                            // Integer columns are read as long and narrowed with an int cast,
                            // which keeps only the low 32 bits; a stored 4294967297 would arrive
                            // as 1.
                            _result.tz = (int) stmt.getLong(tz);
                            // valueMgDl, carbohydratesGrams and insulinUnits are read as doubles,
                            // so fractional values survive.
                            _result.valueMgDl = stmt.getDouble(valueMgDl);
                            _result.displayUnit = (int) stmt.getLong(displayUnit);
                            _result.mealRelation = (int) stmt.getLong(mealRelation);
                            _result.mealType = (int) stmt.getLong(mealType);
                            _result.mealOffsetMinutes = (int) stmt.getLong(mealOffsetMinutes);
                            _result.sampleSource = (int) stmt.getLong(sampleSource);
                            _result.carbohydratesGrams = stmt.getDouble(carbohydratesGrams);
                            _result.insulinUnits = stmt.getDouble(insulinUnits);
                            // Text columns that may hold NULL are checked with isNull first and
                            // mapped to Java null; numeric columns are read with no such check.
                            if (stmt.isNull(insulinType)) {
                                _result.insulinType = null;
                            } else {
                                _result.insulinType = stmt.getText(insulinType);
                            }
                            _result.medicationTiming = (int) stmt.getLong(medicationTiming);
                            _result.recentExercise = (int) stmt.getLong(recentExercise);
                            if (stmt.isNull(deviceName)) {
                                _result.deviceName = null;
                            } else {
                                _result.deviceName = stmt.getText(deviceName);
                            }
                            if (stmt.isNull(notes)) {
                                _result.notes = null;
                            } else {
                                _result.notes = stmt.getText(notes);
                            }
                            _result.createdAt = stmt.getLong(createdAt);
                            _result.updatedAt = stmt.getLong(updatedAt);
                        } else {
                            _result = null;
                        }
                        // Returning inside try still runs the finally, so the statement is closed
                        // before the caller receives the entity.
                        return _result;
                    } finally {
                        // The finally also covers a failed bind, a failed column lookup or a
                        // failed step, not just the normal return.
                        stmt.close();
                    }
                }
                case 1: {
                    // Same pattern as branch 0 on another table: named column lookup, one step,
                    // null when the id is absent.
                    SqlStatement stmt = db.prepare("SELECT * FROM blood_pressure WHERE id = ? LIMIT 1");
                    try {
                        stmt.bindLong(1, eid);
                        int id = qz0.m(stmt, "id");
                        int dateTime = qz0.m(stmt, "dateTime");
                        int tz = qz0.m(stmt, "tz");
                        int systolic = qz0.m(stmt, "systolic");
                        int diastolic = qz0.m(stmt, "diastolic");
                        int heartRate = qz0.m(stmt, "heartRate");
                        int position = qz0.m(stmt, "position");
                        int measurementSite = qz0.m(stmt, "measurementSite");
                        int context = qz0.m(stmt, "context");
                        int medicationTiming = qz0.m(stmt, "medicationTiming");
                        int irregularHeartbeat = qz0.m(stmt, "irregularHeartbeat");
                        int deviceName = qz0.m(stmt, "deviceName");
                        int notes = qz0.m(stmt, "notes");
                        int createdAt = qz0.m(stmt, "createdAt");
                        int updatedAt = qz0.m(stmt, "updatedAt");
                        BloodPressureEntity _result;
                        if (stmt.step()) {
                            _result = new BloodPressureEntity();
                            _result.id = stmt.getLong(id);
                            _result.dateTime = stmt.getLong(dateTime);
                            _result.tz = (int) stmt.getLong(tz);
                            _result.systolic = (int) stmt.getLong(systolic);
                            _result.diastolic = (int) stmt.getLong(diastolic);
                            _result.heartRate = (int) stmt.getLong(heartRate);
                            _result.position = (int) stmt.getLong(position);
                            _result.measurementSite = (int) stmt.getLong(measurementSite);
                            _result.context = (int) stmt.getLong(context);
                            _result.medicationTiming = (int) stmt.getLong(medicationTiming);
                            // irregularHeartbeat stays an int here; unlike enabled in branch 3 it
                            // is not turned into a boolean.
                            _result.irregularHeartbeat = (int) stmt.getLong(irregularHeartbeat);
                            if (stmt.isNull(deviceName)) {
                                _result.deviceName = null;
                            } else {
                                _result.deviceName = stmt.getText(deviceName);
                            }
                            if (stmt.isNull(notes)) {
                                _result.notes = null;
                            } else {
                                _result.notes = stmt.getText(notes);
                            }
                            _result.createdAt = stmt.getLong(createdAt);
                            _result.updatedAt = stmt.getLong(updatedAt);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 2: {
                    // Removes every row whose dayKey is strictly below entityId; with entityId 20,
                    // a row keyed 19 goes and one keyed 20 stays.
                    SqlStatement stmt = db.prepare("DELETE FROM DailyAppStats WHERE dayKey < ?");
                    try {
                        stmt.bindLong(1, eid);
                        // One step executes the DELETE; its outcome is ignored, so the number of
                        // removed rows is not reported and the branch returns null.
                        stmt.step();
                        return null;
                    } finally {
                        stmt.close();
                    }
                }
                case 3: {
                    // Reads a health_reminder row into a TransferConfig; this is the only branch
                    // that converts a column to boolean.
                    SqlStatement stmt = db.prepare("SELECT * FROM health_reminder WHERE id = ? LIMIT 1");
                    try {
                        stmt.bindLong(1, eid);
                        int id = qz0.m(stmt, "id");
                        int measurementType = qz0.m(stmt, "measurementType");
                        int label = qz0.m(stmt, "label");
                        int hour = qz0.m(stmt, "hour");
                        int minute = qz0.m(stmt, "minute");
                        int daysMask = qz0.m(stmt, "daysMask");
                        int enabled = qz0.m(stmt, "enabled");
                        int defaultContext = qz0.m(stmt, "defaultContext");
                        int snoozeMinutes = qz0.m(stmt, "snoozeMinutes");
                        int createdAt = qz0.m(stmt, "createdAt");
                        int updatedAt = qz0.m(stmt, "updatedAt");
                        TransferConfig _result;
                        if (stmt.step()) {
                            _result = new TransferConfig();
                            _result.id = stmt.getLong(id);
                            _result.measurementType = (int) stmt.getLong(measurementType);
                            if (stmt.isNull(label)) {
                                _result.label = null;
                            } else {
                                _result.label = stmt.getText(label);
                            }
                            _result.hour = (int) stmt.getLong(hour);
                            _result.minute = (int) stmt.getLong(minute);
                            _result.daysMask = (int) stmt.getLong(daysMask);
                            // The stored integer maps to false only when it is 0; any other value,
                            // such as 2 or -1, maps to true through b.
                            _result.enabled = (int) stmt.getLong(enabled) == 0 ? false : b;
                            _result.defaultContext = (int) stmt.getLong(defaultContext);
                            _result.snoozeMinutes = (int) stmt.getLong(snoozeMinutes);
                            _result.createdAt = stmt.getLong(createdAt);
                            _result.updatedAt = stmt.getLong(updatedAt);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 4: {
                    // Strict less-than cutoff on dateTime, as in branch 2: rows whose dateTime
                    // equals entityId are kept.
                    SqlStatement stmt = db.prepare("DELETE FROM statsLogs WHERE dateTime < ?");
                    try {
                        stmt.bindLong(1, eid);
                        stmt.step();
                        return null;
                    } finally {
                        stmt.close();
                    }
                }
                case 5: {
                    // Template lookup by id; deviceKey, name, syncHash and syncError are nullable
                    // text and stay null when unset.
                    SqlStatement stmt = db.prepare("SELECT * FROM workout_template WHERE id = ? LIMIT 1");
                    try {
                        stmt.bindLong(1, eid);
                        int id = qz0.m(stmt, "id");
                        int deviceKey = qz0.m(stmt, "deviceKey");
                        int name = qz0.m(stmt, "name");
                        int sportType = qz0.m(stmt, "sportType");
                        int unitSystem = qz0.m(stmt, "unitSystem");
                        int remoteId = qz0.m(stmt, "remoteId");
                        int syncState = qz0.m(stmt, "syncState");
                        int syncHash = qz0.m(stmt, "syncHash");
                        int syncError = qz0.m(stmt, "syncError");
                        int syncedAt = qz0.m(stmt, "syncedAt");
                        int createdAt = qz0.m(stmt, "createdAt");
                        int updatedAt = qz0.m(stmt, "updatedAt");
                        WorkoutTemplate _result;
                        if (stmt.step()) {
                            _result = new WorkoutTemplate();
                            _result.id = stmt.getLong(id);
                            if (stmt.isNull(deviceKey)) {
                                _result.deviceKey = null;
                            } else {
                                _result.deviceKey = stmt.getText(deviceKey);
                            }
                            if (stmt.isNull(name)) {
                                _result.name = null;
                            } else {
                                _result.name = stmt.getText(name);
                            }
                            _result.sportType = (int) stmt.getLong(sportType);
                            _result.unitSystem = (int) stmt.getLong(unitSystem);
                            // remoteId and syncedAt are read as full longs with no narrowing,
                            // unlike the int-typed columns around them.
                            _result.remoteId = stmt.getLong(remoteId);
                            _result.syncState = (int) stmt.getLong(syncState);
                            if (stmt.isNull(syncHash)) {
                                _result.syncHash = null;
                            } else {
                                _result.syncHash = stmt.getText(syncHash);
                            }
                            if (stmt.isNull(syncError)) {
                                _result.syncError = null;
                            } else {
                                _result.syncError = stmt.getText(syncError);
                            }
                            _result.syncedAt = stmt.getLong(syncedAt);
                            _result.createdAt = stmt.getLong(createdAt);
                            _result.updatedAt = stmt.getLong(updatedAt);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 6: {
                    // This statement targets only workout_template; deleting the step rows with
                    // that templateId is a separate statement in the default branch.
                    SqlStatement stmt = db.prepare("DELETE FROM workout_template WHERE id = ?");
                    try {
                        stmt.bindLong(1, eid);
                        stmt.step();
                        return null;
                    } finally {
                        stmt.close();
                    }
                }
                case 7: {
                    // Returns every step of one template, ordered by position and then id, so
                    // steps sharing a position come out in a stable order.
                    SqlStatement stmt = db.prepare("SELECT * FROM workout_template_step WHERE templateId = ? ORDER BY position, id");
                    try {
                        stmt.bindLong(1, eid);
                        int id = qz0.m(stmt, "id");
                        int templateId = qz0.m(stmt, "templateId");
                        int position = qz0.m(stmt, "position");
                        int groupIndex = qz0.m(stmt, "groupIndex");
                        int loopTimes = qz0.m(stmt, "loopTimes");
                        int stepType = qz0.m(stmt, "stepType");
                        int durationType = qz0.m(stmt, "durationType");
                        int durationValue = qz0.m(stmt, "durationValue");
                        int targetType = qz0.m(stmt, "targetType");
                        int targetUp = qz0.m(stmt, "targetUp");
                        int targetDown = qz0.m(stmt, "targetDown");
                        int note = qz0.m(stmt, "note");
                        int actionType = qz0.m(stmt, "actionType");
                        int actionName = qz0.m(stmt, "actionName");
                        int selfWeightType = qz0.m(stmt, "selfWeightType");
                        int weightMode = qz0.m(stmt, "weightMode");
                        int weightRaw = qz0.m(stmt, "weightRaw");
                        // The list is created before stepping, so a template with no steps yields
                        // an empty list, never null.
                        ArrayList<WorkoutStep> _result = new ArrayList<WorkoutStep>();
                        // Steps until no row remains, building a fresh WorkoutStep per row so list
                        // entries share no state.
                        while (stmt.step()) {
                            WorkoutStep _item = new WorkoutStep();
                            _item.id = stmt.getLong(id);
                            _item.templateId = stmt.getLong(templateId);
                            _item.position = (int) stmt.getLong(position);
                            _item.groupIndex = (int) stmt.getLong(groupIndex);
                            _item.loopTimes = (int) stmt.getLong(loopTimes);
                            _item.stepType = (int) stmt.getLong(stepType);
                            _item.durationType = (int) stmt.getLong(durationType);
                            _item.durationValue = (int) stmt.getLong(durationValue);
                            _item.targetType = (int) stmt.getLong(targetType);
                            _item.targetUp = (int) stmt.getLong(targetUp);
                            _item.targetDown = (int) stmt.getLong(targetDown);
                            if (stmt.isNull(note)) {
                                _item.note = null;
                            } else {
                                _item.note = stmt.getText(note);
                            }
                            _item.actionType = (int) stmt.getLong(actionType);
                            if (stmt.isNull(actionName)) {
                                _item.actionName = null;
                            } else {
                                _item.actionName = stmt.getText(actionName);
                            }
                            _item.selfWeightType = (int) stmt.getLong(selfWeightType);
                            _item.weightMode = (int) stmt.getLong(weightMode);
                            _item.weightRaw = (int) stmt.getLong(weightRaw);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                // Reached by every queryType outside 0 to 7, not only 8; it deletes all step rows
                // whose templateId equals entityId.
                default: {
                    SqlStatement stmt = db.prepare("DELETE FROM workout_template_step WHERE templateId = ?");
                    try {
                        stmt.bindLong(1, eid);
                        stmt.step();
                        return null;
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Catches everything and rethrows it without wrapping, so callers see the original
            // exception type; the throw keyword only satisfies the compiler, since sneakyThrow
            // never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and checks nothing, so the original throwable,
        // checked or not, propagates directly.
        throw (T) thrown;
    }
}
