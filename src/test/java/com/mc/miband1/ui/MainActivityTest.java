package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;

/**
 * The app's start as on a phone: the launcher activity from the app's manifest, the band service it asks
 * for started as Android starts it, and the main screen it opens, whose view tree is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The host's part: what the installer and the user grant (an app holds its own broadcast permission). */
    static void grantAsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.POST_NOTIFICATIONS", AppConstants.broadcastPermission.get());
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        grantAsInstalled();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(launcher.getApplication() instanceof ApplicationMC);
        // Android starts the service that the launcher asked for
        Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !launcher.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        print(main.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
