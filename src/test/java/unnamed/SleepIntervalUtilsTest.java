/*
 * Checks how SleepIntervalUtils removes user-edited sleep from a recorded sleep, and how
 * cutOverlaps splits an interval list around overlays. Each test builds a fresh 400-minute
 * recording with recorded() and a one-item modification list with edit(), then checks the pieces
 * that come back: their bounds, clipped intervals, stage totals and shared turnover. The tests
 * expect the pieces in time order, and an input that nothing cuts comes back as the same object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The sleep job cuts the user's edited sleeps out of recorded sleep (SleepUtils calls these). */
public class SleepIntervalUtilsTest {
    /**
     * One minute in milliseconds; every time here is T0 plus whole minutes, so expected totals
     * read directly as minutes.
     */
    private static final long M = 60000L;
    private static final long T0 = 1_700_000_000_000L;

    /** A recorded sleep of 400 minutes: 200 NREM (type 5) then 200 REM (type 4), turnover 10. */
    private static SleepData recorded() {
        // A new object on each call, because subtractIntervals can hand back the very instance it
        // gets, and tests must not share one.
        SleepData sleep = new SleepData(T0, T0 + 400 * M, 0, 0, 0, 0);
        // Copied into an ArrayList rather than kept as the fixed-size Arrays.asList view, so the
        // interval list can be changed in place.
        sleep.setIntervals(new ArrayList<>(Arrays.asList(
                new SleepIntervalData(T0, T0 + 200 * M, 5),
                new SleepIntervalData(T0 + 200 * M, T0 + 400 * M, 4))));
        sleep.setTurnOver(10);
        return sleep;
    }

    /**
     * Wraps one edited sleep as the modification list; the userModified flag decides whether
     * subtractIntervals treats it as a cut at all.
     */
    private static ArrayList<SleepModification> edit(long start, long end, boolean userModified) {
        SleepData edited = new SleepData(start, end, 0, 0, 0, 0);
        edited.setUserModified(userModified);
        return new ArrayList<>(Arrays.asList(new SleepModification(edited)));
    }

    @Test
    public void editedSleepInTheMiddleLeavesTwoPiecesWithClippedIntervalsAndTotals() {
        // Cutting minutes 100..300 out of 0..400 leaves 0..100, all NREM from the first interval
        // clipped at 100, and 300..400, all REM from the second interval starting at 300.
        List<SleepData> pieces = SleepIntervalUtils.subtractIntervals(recorded(), edit(T0 + 100 * M, T0 + 300 * M, true));

        assertEquals(2, pieces.size());
        SleepData first = pieces.get(0);
        assertEquals(T0, first.getStartDateTime());
        assertEquals(T0 + 100 * M, first.getEndDateTime());
        assertEquals(1, first.getIntervals().size());
        assertEquals(T0 + 100 * M, first.getIntervals().get(0).getEndDateTime());
        assertEquals(100, first.getTotalDeep());
        assertEquals(100, first.getTotalMinutes(true));
        SleepData second = pieces.get(1);
        assertEquals(T0 + 300 * M, second.getStartDateTime());
        assertEquals(T0 + 400 * M, second.getEndDateTime());
        // The second piece holds only the type-4 minutes, and they are counted here as light: 100
        // of them.
        assertEquals(100, second.getTotalLight());
        // turnover shared by length: 100/400 of 10 = 2.5, rounded
        assertEquals(3, first.getTurnOver());
        assertEquals(3, second.getTurnOver());
    }

    @Test
    public void onlyUserModifiedSleepIsCutAndAnUntouchedSleepComesBackAsIs() {
        SleepData sleep = recorded();
        // The same 100..300 edit with userModified false is ignored, so the untouched input is the
        // only element.
        List<SleepData> pieces = SleepIntervalUtils.subtractIntervals(sleep, edit(T0 + 100 * M, T0 + 300 * M, false));
        assertEquals(1, pieces.size());
        assertSame(sleep, pieces.get(0));
        // touching only at the end is no overlap
        assertSame(sleep, SleepIntervalUtils.subtractIntervals(sleep, edit(T0 + 400 * M, T0 + 500 * M, true)).get(0));
    }

    @Test
    public void coveredSleepAndPiecesOfFourMinutesOrLessVanish() {
        // An edit from one minute before the recording to one minute after it leaves nothing.
        assertTrue(SleepIntervalUtils.subtractIntervals(recorded(), edit(T0 - M, T0 + 401 * M, true)).isEmpty());
        // Cutting 4..400 leaves only 0..4, a four-minute piece, which is dropped, so the result is
        // empty.
        assertTrue(SleepIntervalUtils.subtractIntervals(recorded(), edit(T0 + 4 * M, T0 + 400 * M, true)).isEmpty());
    }

    @Test
    public void cutOverlapsSplitsTheCoveredIntervalAndAppendsTheOverlay() {
        // One NREM interval over 0..100 minutes, overlaid by a type-4 interval over 40..60 and by
        // a zero-length interval at 10..10.
        ArrayList<SleepIntervalData> list = new ArrayList<>(Arrays.asList(new SleepIntervalData(T0, T0 + 100 * M, 5)));
        SleepIntervalUtils.cutOverlaps(list, Arrays.asList(
                new SleepIntervalData(T0 + 40 * M, T0 + 60 * M, 4),
                new SleepIntervalData(T0 + 10 * M, T0 + 10 * M, 8)));

        // Expected: 0..40 and 60..100 keep the original type, then the 40..60 overlay is appended;
        // the zero-length overlay neither splits the interval nor gets added, so there are three
        // entries.
        assertEquals(3, list.size());
        assertEquals(T0 + 40 * M, list.get(0).getEndDateTime());
        assertEquals(T0 + 60 * M, list.get(1).getStartDateTime());
        assertEquals(5, list.get(1).getType());
        assertEquals(4, list.get(2).getType());
        // 20 = 60 - 40, so the overlay is appended whole, not clipped.
        assertEquals(20, list.get(2).getDurationMinutes());
    }
}
