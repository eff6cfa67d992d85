/*
 * Runs a dispatcher kind directly on a real activity and checks, through Robolectric's record of
 * started activities, that it starts one with the expected data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kinds that callers create and that the dispatcher classes must still run. */
@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {

    @Test
    public void watchfaceUploadRetryKind22SendsTheChosenWatchfaceAgain() {
        // `get()` without `setup()` gives the activity object without running its lifecycle, which
        // is enough to hold the chosen watchface.
        AmazfitWatchfaceUploadActivity activity = Robolectric.buildActivity(AmazfitWatchfaceUploadActivity.class).get();
        activity.watchface = new Watchface(0, "face1", "", "file:///sdcard/face1.bin");
        // DeferredTask kind 3 starts this runnable when the picked picture is invalid.
        DeferredTask pickedPicture = new DeferredTask(3, new UploadContext(activity), null, null);

        // Kind 22 is the retry; the test expects it to start an activity whose data is the chosen
        // watchface's file URI.
        new TaskRunnable6(pickedPicture, 22).run();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("file:///sdcard/face1.bin", sent.getDataString());
    }
}
