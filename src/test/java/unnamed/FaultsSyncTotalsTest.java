package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults found in the data the band sync saves and the day figures built from it. */
@RunWith(RobolectricTestRunner.class)
public class FaultsSyncTotalsTest {
    private Context context;
    private DataSyncReceiver store;

    @Before
    public void openStore() {
        UserPreferences.replaceInstance(new UserPreferences());
        context = RuntimeEnvironment.getApplication();
        store = AppDataStore.open(context);
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** The night's heart figures as the sleep page's heart chart asks for them: {?, average, minimum}. */
    private int[] sleepHeartFigures(SleepDayData night) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", night);
        return AppDataStore.offMain(() -> DataSyncReceiver.queryWithRetry(context, "d40cdba5-7519-45c5-a4c1-c4eb6f89a3ee", bundle))
                .getIntArray("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
    }

    // ---- sleep heart figures of a past night ----

    /** The night to March 10th, with three heart readings (50, 60, 70), as the sync stores them. */
    private SleepDayData storeNight() throws Exception {
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepData(at(9, 23, 0), at(10, 7, 0), 300, 180, 0))), true, false);
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(at(10, 1, 0), 50),
                new HeartMonitorData(at(10, 2, 0), 60), new HeartMonitorData(at(10, 3, 0), 70))), true, false);
        SleepDayData night = new SleepDayData(SleepDayData.getSleepDayDataTime(at(10, 7, 0)));
        AppDataStore.offMain(() -> {
            night.reCalc(context);
            return null;
        });
        return night;
    }

    @Test
    public void sleepHeartFiguresAreAnsweredThoughTheStoreAsksItselfForTheNight() throws Exception {
        SleepDayData night = storeNight();

        int[] figures = sleepHeartFigures(night);

        assertEquals(60, figures[1]);
        assertEquals(50, figures[2]);
    }

    @Test
    public void pastNightHeartFiguresTakeInHeartReadingsSyncedLater() throws Exception {
        SleepDayData night = storeNight();
        assertEquals(60, sleepHeartFigures(night)[1]);

        // a later sync brings one more reading of that night
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(at(10, 4, 0), 100))), true, false);

        int[] figures = sleepHeartFigures(night);
        assertEquals(70, figures[1]);
        assertEquals(50, figures[2]);
    }
}
