/*
 * Rewrites the stored step samples of one day between startTime and endTime using editStart and
 * editEnd. It validates the range, then loads that day's StepsData ordered by dateTime. It applies
 * adjustStepsInRange and checks the sequence before and after the edit. It then saves and verifies
 * the result, writing a backup copy back if anything fails once writing has begun. Every run ends
 * by sending the same internal action and a typed message: the done string on success, or the
 * error text for errorType otherwise.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

public final class StepsEditTask implements Runnable {
    public final Context context;
    public final long startTime;
    public final long endTime;
    public final int editStart;
    public final int editEnd;

    public StepsEditTask(
        StepsHelper stepsHelper,
        Context context,
        long startTime,
        long endTime,
        int editStart,
        int editEnd) {
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        this.editStart = editStart;
        this.editEnd = editEnd;
    }

    @Override
    public final void run() {
        // When finished is false, errorType chooses the message sent from finally.
        String errorType = "not_started";
        ArrayList<StepsData> stepsBackup = new ArrayList<>();
        boolean valuesModified = false;
        boolean finished = false;

        // This check runs before the try, so it sends its own message and the finally block does
        // not send a second one; for example, start == end reports "invalid_range".
        if (startTime >= endTime) {
            CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            CommonHelper.sendTypedMessage(
                context,
                0,
                StepsHelper.getSyncErrorMessage(context, "invalid_range", false));
            return;
        }

        // The result message is always sent, also when an error is rethrown.
        try {
            // The edited range must lie within one calendar day.
            if (!CommonHelper.isSameDay(startTime, endTime)) {
                errorType = "invalid_range";
                return;
            }

            if (editStart < 0 || editEnd < 0) {
                errorType = "invalid_edit";
                return;
            }

            // The query bounds are dayStart inclusive and dayEnd + 1 exclusive. If getDayEnd
            // returns the day's last millisecond, adding one gives the next midnight, so a sample
            // at that last millisecond still matches. The Long.MAX_VALUE guard keeps the bound
            // from overflowing to a negative value.
            long dayStart = CommonHelper.getDayStartCalendarMillis(startTime);
            long dayEnd = CommonHelper.getDayEnd(endTime);
            if (dayEnd != Long.MAX_VALUE) {
                dayEnd++;
            }

            QueryBuilder2 queryBuilder = new QueryBuilder2();
            queryBuilder.addCondition("dateTime", ">=", Long.toString(dayStart));
            queryBuilder.and();
            queryBuilder.whereLongLess(dayEnd, "dateTime");
            queryBuilder.orderAscending("dateTime");

            ArrayList<StepsData> stepsList = ContentProviderDB.queryList(
                context,
                "aea3edaf-637c-4223-973d-aad41646249d",
                queryBuilder,
                StepsData.class,
                true);

            if (stepsList.size() == 0) {
                errorType = "no_data";
                return;
            }

            // Stored data that is already invalid is rejected up front, so a failure after the
            // edit points at the edit itself.
            if (!StepsHelper.isValidStepsSequence(stepsList)) {
                errorType = "invalid_input_values";
                return;
            }

            // The copy is taken before adjustStepsInRange changes stepsList, so it holds the
            // values to restore.
            stepsBackup = StepsHelper.copySteps(stepsList);
            boolean adjusted = StepsHelper.adjustStepsInRange(
                                    stepsList,
                                    startTime,
                                    endTime,
                                    editStart,
                                    editEnd);

            if (!adjusted || !StepsHelper.isValidStepsSequence(stepsList)) {
                errorType = "invalid_edit";
                return;
            }

            // Equal edit values report done without writing anything.
            if (editStart == editEnd) {
                finished = true;
                return;
            }

            // From here on a failure puts the original values back.
            valuesModified = true;

            if (!StepsHelper.saveAllSteps(context, stepsList)) {
                errorType = "save_failed";
                StepsHelper.saveStepsList(context, stepsBackup);
                return;
            }

            // The saved rows are checked using the same day bounds as the query.
            if (!StepsHelper.verifySavedSteps(
                    context,
                    stepsList,
                    dayStart,
                    dayEnd)) {
                errorType = "verification_failed";
                StepsHelper.saveStepsList(context, stepsBackup);
                return;
            }

            finished = true;

        } catch (Exception e) {
            // For example, a NullPointerException yields "exception_NullPointerException".
            errorType = "exception_" + e.getClass().getSimpleName();
            if (valuesModified) {
                StepsHelper.saveStepsList(context, stepsBackup);
            }
        } finally {
            CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            CommonHelper.sendTypedMessage(
                context,
                0,
                finished
                    ? context.getString(R.string.done)
                    : StepsHelper.getSyncErrorMessage(context, errorType, false));
        }
    }
}
