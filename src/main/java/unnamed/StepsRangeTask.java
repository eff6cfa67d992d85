/*
 * Runs one of two jobs on the step records in a time range, chosen by the constructor used. The
 * three-argument form deletes rows whose timestamp lies between start and end through a content
 * provider call, then broadcasts an internal action. The four-argument form rewrites the range day
 * by day. It snapshots every row of the touched days, validates them, and groups them into per-day
 * chunks via StepsHelper.splitStepsInRange. It then deletes, saves and verifies each chunk,
 * restoring the snapshot if a step fails after a deletion. Whenever the context is non-null, the
 * rewrite ends by sending an internal action and a message with "done" or an error text.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

public final class StepsRangeTask implements Runnable {
    // 0 rewrites the steps of the range day by day, any other value deletes the entries of the range
    public final int mode;
    public final Context context;
    public final long startTime;
    public final long endTime;

    /**
     * Selects mode 1, the deleting branch of run.
     */
    public StepsRangeTask(Context context, long startTime, long endTime) {
        this.mode = 1;
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Selects mode 0; the StepsHelper argument is not stored.
     */
    public StepsRangeTask(StepsHelper stepsHelper, Context context, long startTime, long endTime) {
        this.mode = 0;
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
    }


    @Override
    public final void run() {
        long start = this.startTime;
        long end = this.endTime;
        Context context = this.context;

        switch (this.mode) {
            case 0:
                // With a null context the rewrite does nothing and sends no message.
                if (context != null) {
                    ArrayList<StepsData> stepsToSave = new ArrayList<StepsData>();
                    
                    // Stays "not_started" only while no step has failed. The check after the chunk
                    // loop relies on this to mark the run completed. It is also the text reported
                    // if a Throwable escapes before any failure.
                    String resultMsg = "not_started";

                    // An empty or reversed range, with start equal to or after end, is rejected
                    // before any query.
                    if (start >= end) {
                        CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                        CommonHelper.sendTypedMessage(context, 0, StepsHelper.getSyncErrorMessage(context, "invalid_range", false));
                    } else {
                        boolean completed = false;
                        // set once a day has been deleted, from then on a failure restores the backup
                        boolean modified = false;
                        try {
                            try {
                                // The range is widened to whole days, from the start of start's
                                // day to the inclusive end of end's day. The query then uses
                                // dayEnd + 1 as an exclusive bound, except when dayEnd is
                                // Long.MAX_VALUE, where adding 1 would wrap to a negative value.
                                long dayStart = CommonHelper.getDayStartCalendarMillis(start);
                                long dayEnd = CommonHelper.getDayEnd(end);
                                // exclusive upper bound of the query
                                long queryEnd = (dayEnd == Long.MAX_VALUE) ? dayEnd : dayEnd + 1;
                                
                                ArrayList<StepsData> dailyBuffer = new ArrayList<StepsData>();
                                ArrayList<StepsGroup> dayChunks = new ArrayList<StepsGroup>();
                                ArrayList<StepsData> rangeSnapshot = null;

                                // 1. Snapshot current range
                                QueryBuilder2 qb = new QueryBuilder2();
                                // Ascending order matters: the grouping loop below compares each
                                // row only with the first row of the current buffer, so the rows
                                // of one day must be adjacent.
                                qb.addCondition("dateTime", ">=", Long.toString(dayStart));
                                qb.and();
                                qb.whereLongLess(queryEnd, "dateTime");
                                qb.orderAscending("dateTime");
                                
                                rangeSnapshot = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", qb, StepsData.class, true);
                                // No rows on the touched days means there is nothing to rewrite,
                                // and the run counts as completed.
                                if (rangeSnapshot.size() == 0) {
                                    completed = true;
                                } else {
                                    // 2. Validate snapshot data
                                    boolean hasTargetRows = false;
                                    for (StepsData st : rangeSnapshot) {
                                        // Only rows inside the exact start..end bounds, both
                                        // inclusive, count as targets. Rows that share those days
                                        // but fall outside stay in the snapshot for splitting, but
                                        // on their own they do not trigger a rewrite.
                                        if (st != null && st.getDateTime() >= start && st.getDateTime() <= end) {
                                           hasTargetRows = true;
                                           break;
                                        }
                                    }

                                    if (!hasTargetRows) {
                                        completed = true;
                                    } else if (!StepsHelper.isValidSteps(rangeSnapshot)) {
                                        // Invalid snapshot values end the run with this message
                                        // before anything is written.
                                        resultMsg = "invalid_input_values";
                                    } else {
                                        // Backup for emergency rollback
                                        stepsToSave = StepsHelper.copySteps(rangeSnapshot);

                                        // 3. Group by Day
                                        boolean splitOk = true;
                                        // Rows are buffered per day. When a row from a new day
                                        // arrives, the buffer is split into chunks appended to
                                        // dayChunks and then cleared. Example: rows on days A, A,
                                        // B flush [A, A] when the B row arrives, leaving [B] for
                                        // the final split after the loop.
                                        for (StepsData item : rangeSnapshot) {
                                            if (dailyBuffer.size() > 0 && !CommonHelper.isSameDay(dailyBuffer.get(0).getDateTime(), item.getDateTime())) {
                                                if (!StepsHelper.splitStepsInRange(dailyBuffer, start, end, dayChunks)) {
                                                    splitOk = false;
                                                    break;
                                                }
                                                dailyBuffer.clear();
                                            }
                                            dailyBuffer.add(item);
                                        }
                                        
                                        // The last day's buffer is split only if every earlier
                                        // split succeeded; up to here the database has not been
                                        // changed.
                                        if (!splitOk || !StepsHelper.splitStepsInRange(dailyBuffer, start, end, dayChunks)) {
                                            resultMsg = "invalid_removed_delta";
                                        } else {
                                            // 4. Process Chunks
                                            for (StepsGroup chunk : dayChunks) {
                                                // DELETE
                                                QueryBuilder2 cq = new QueryBuilder2();
                                                // Each chunk is deleted by its own inclusive
                                                // startTime..endTime, passed both as query
                                                // conditions and as extra bundle longs.
                                                cq.addCondition("dateTime", ">=", Long.toString(chunk.startTime));
                                                cq.and();
                                                cq.addCondition("dateTime", "<=", Long.toString(chunk.endTime));
                                                
                                                Bundle df = ContentProviderDB.toBundle(cq);
                                                df.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", chunk.startTime);
                                                df.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", chunk.endTime);
                                                BaseBundle dres = ContentProviderDB.call(context, "4e9d3db4-0009-4894-99a2-9fb82e2d548a", df);
                                                
                                                // A null reply or a false result stops the loop. The
                                                // backup is restored only if an earlier chunk was
                                                // already deleted; on the first chunk, modified is
                                                // still false.
                                                if (dres == null || !dres.getBoolean("result")) {
                                                    resultMsg = "delete_failed_day_" + chunk.day;
                                                    if (modified) {
                                                        StepsHelper.saveStepsList(context, stepsToSave);
                                                    }
                                                    break;
                                                }
                                                // From here on, every failure restores the whole
                                                // backup, including the rows of chunks already
                                                // rewritten.
                                                modified = true;

                                                // SAVE
                                                if (!StepsHelper.saveAllSteps(context, chunk.steps)) {
                                                    // modified is already true at this point, so the
                                                    // backup is restored without checking it.
                                                    resultMsg = "save_failed_day_" + chunk.day;
                                                    StepsHelper.saveStepsList(context, stepsToSave);
                                                    break;
                                                }

                                                // VERIFY
                                                long lastTime = chunk.lastTime;
                                                // chunk.lastTime becomes an exclusive bound by
                                                // adding 1, with the same Long.MAX_VALUE guard as
                                                // the range query.
                                                if (lastTime != Long.MAX_VALUE) {
                                                    lastTime += 1L;
                                                }
                                                // A failed check of the saved rows for this day
                                                // restores the backup and stops the loop.
                                                if (!StepsHelper.verifySavedStepsBetween(context, chunk.steps, chunk.day, lastTime, chunk.startTime, chunk.endTime)) {
                                                    resultMsg = "verification_failed_day_" + chunk.day;
                                                    StepsHelper.saveStepsList(context, stepsToSave);
                                                    break;
                                                }
                                            }
                                            
                                            // Any failure breaks out at its chunk, leaving later
                                            // chunks untouched, and sets resultMsg. Only a full
                                            // pass leaves "not_started" and marks the run
                                            // completed.
                                            if (resultMsg.equals("not_started")) {
                                                completed = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The message carries the exception's simple class name, for
                                // example "exception_IllegalStateException". As with a delete
                                // failure, the backup is written back only after a deletion has
                                // happened.
                                resultMsg = "exception_" + e.getClass().getSimpleName();
                                if (modified) {
                                    StepsHelper.saveStepsList(context, stepsToSave);
                                }
                            }
                        } catch (Throwable t) {
                            // Exceptions are handled by the inner catch, so this path sees Errors
                            // and anything thrown from inside that catch block. The error message
                            // goes out with the current resultMsg before the throwable is
                            // rethrown.
                            CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                            CommonHelper.sendTypedMessage(context, 0, StepsHelper.getSyncErrorMessage(context, resultMsg, false));
                            throw t;
                        }

                        // The battery info refresh runs only after a completed rewrite whose range
                        // contains the current time; the clock is read twice.
                        if (completed && System.currentTimeMillis() >= start && System.currentTimeMillis() <= end) {
                            BatteryInfo.getInstance().refresh(context, 0, false);
                        }
                        CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                        // A completed run reports the done string. Any other outcome reports the
                        // error text for resultMsg, such as invalid_input_values or a day-specific
                        // failure.
                        CommonHelper.sendTypedMessage(context, 0, completed ? context.getString(R.string.done) : StepsHelper.getSyncErrorMessage(context, resultMsg, false));
                    }
                }
                return;
            default:
                {
                    // Deletion filters on the timestamp column between start and end. The
                    // provider's reply is not checked and no message is sent, only the internal
                    // action.
                    QueryBuilder2 qb3 = new QueryBuilder2();
                    qb3.whereLongGreater(start, "timestamp");
                    qb3.and();
                    qb3.whereLongLess(end, "timestamp");
                    Bundle delFilters = ContentProviderDB.toBundle(qb3);
                    ContentProviderDB.call(context, "75686fcf-9359-4ecf-b4f6-8844ab81b218", delFilters);
                    CommonHelper.sendInternalAction(context, "48dcaaae-48bb-462f-89ae-830741a42389");
                    return;
                }
        }
    }
}
