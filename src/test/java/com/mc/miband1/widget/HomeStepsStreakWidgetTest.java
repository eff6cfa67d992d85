/*
 * Checks that the steps-streak widget draws a bitmap card and replaces it once new steps are
 * stored and announced. The test starts BaseService with Room's invalidation service bound, places
 * the widget and waits for a first bitmap. It then saves two activity samples through the
 * service's state receiver and runs the steps calculation through AppDataStore.offMain. Finally it
 * broadcasts a steps value and waits for a different bitmap. drawn compares bitmaps by identity,
 * so any new Bitmap object counts as a redraw.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.CommonHelper;
import unnamed.StepsHelper;

/** The steps-streak widget draws the streak card, and draws it again when the band's steps come in. */
@RunWith(RobolectricTestRunner.class)
public class HomeStepsStreakWidgetTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** The card the widget shows once a drawing other than previous is in (null: any). */
    private static Bitmap drawn(ShadowAppWidgetManager widgets, int id, Bitmap previous) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ImageView root = widgets.getViewFor(id).findViewById(R.id.imageViewRoot);
            if (root.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) root.getDrawable()).getBitmap() != previous) {
                return ((BitmapDrawable) root.getDrawable()).getBitmap();
            }
            Thread.sleep(20);
        }
        return previous;
    }

    @Test
    public void theStreakCardIsDrawnAndRedrawnWhenStepsAreStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get(), "android.permission.BLUETOOTH_CONNECT");
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        // The service is created and given one start command, so its state receiver exists when
        // the samples are saved.
        BaseService service = Robolectric.buildService(BaseService.class).create().startCommand(0, 1).get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Created with the widget_sleep layout. The test reads only imageViewRoot from it.
        int id = widgets.createWidget(HomeStepsStreakWidget.class, R.layout.widget_sleep);
        Bitmap first = drawn(widgets, id, null);
        assertTrue(first != null);

        long now = System.currentTimeMillis();
        // Two samples, one hour and ten minutes before now. Their third arguments, 300 and 200,
        // add up to the 500 broadcast below.
        ActivityData[] samples = {new ActivityData(now - 3600000L, (short) 40, (short) 300, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0),
                new ActivityData(now - 600000L, (short) 40, (short) 200, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0)};
        service.stateReceiver.saveRecords(new ArrayList<>(Arrays.asList(samples)), true, false);
        // The range starts one millisecond before the earlier sample, so both samples fall inside
        // it.
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(context, samples[0].getTimestamp() - 1, 0));
        // The band's steps, handed on as the band layer does.
        Intent steps = CommonHelper.createInternalIntent("998806ff-c8ea-45cb-8e07-57f899f77cbe");
        steps.putExtra("value", 500);
        CommonHelper.sendInternalBroadcast(context, steps);
        // The card after the broadcast must be a different Bitmap object from the first one.
        assertNotSame(first, drawn(widgets, id, first));
    }
}
