package com.mc.miband1.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity that the manifest declares starts and shows a screen. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredActivitiesTest {

    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = packageManager.getPackageInfo("com.mc.miband1", PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activityInfo : info.activities) {
            Class<? extends Activity> type = Class.forName(activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(activityInfo.name, activity.getWindow().getDecorView().isAttachedToWindow() || activity.isFinishing());
        }
    }
}
