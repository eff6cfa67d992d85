/*
 * Tests that save weights through the app's content provider, using the `ContentResolver.call`
 * method "/save/single" with a bundle built by `ContentProviderDB.toBundle`. `AppDataStore.open`
 * sets up the database and the answering receiver first. The stored rows are then read back either
 * straight from `QueryBuilder2` or through the receiver's `queryAndWait`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own provider answers the call the scales make through the ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class ContentProviderCallTest {

    @Test
    public void aWeightSentToSaveSingleIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        AppDataStore.open(context);

        Bundle reply = context.getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null,
                ContentProviderDB.toBundle(new Weight(1_773_000_000_000L, 72.5)));

        // A successful save reports true under "result".
        assertTrue(reply.getBoolean("result"));
        ArrayList stored = new QueryBuilder2().find(Weight.class);
        assertEquals(1, stored.size());
        assertEquals(72.5, ((Weight) stored.get(0)).getValue(), 0.001);
    }

    @Test
    public void theStoreAnswersTheLatestWeight() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDataStore.open(context);
        Uri provider = Uri.parse("content://com.mc.miband1.DBProvider");
        context.getContentResolver().call(provider, "/save/single", null, ContentProviderDB.toBundle(new Weight(1_773_000_000_000L, 80.0)));
        // This reading has the later timestamp, so it counts as the latest even though both saves
        // succeed.
        context.getContentResolver().call(provider, "/save/single", null, ContentProviderDB.toBundle(new Weight(1_773_100_000_000L, 72.5)));

        // `queryAndWait` blocks for a reply. `offMain` runs it on a worker thread while the main
        // looper delivers that reply.
        Bundle reply = AppDataStore.offMain(() -> DataSyncReceiver.queryAndWait(context, "76537d81-5c96-45fa-9e68-650c7c982a03", new Bundle()));

        assertEquals(72.5f, reply.getFloat(DataSyncReceiver.BUNDLE_KEY), 0.001f);
    }
}
