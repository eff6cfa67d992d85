/*
 * Reads the manifest's activities, services, receivers and providers through the package manager
 * and checks each one against the Android base type for its kind. A class that fails to load fails
 * with ClassNotFoundException, and a class of the wrong kind fails an assertion that carries the
 * component's name.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every component that the manifest declares names a class of the build, of the kind Android starts it as. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredActivitiesTest {

    /**
     * A null array means the package declares nothing of that kind, so there is nothing to check.
     * Otherwise each name must load with Class.forName and be a subtype of kind.
     */
    private static void assertKind(ComponentInfo[] components, Class<?> kind) throws Exception {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            assertTrue(component.name, kind.isAssignableFrom(Class.forName(component.name)));
        }
    }

    @Test
    public void everyDeclaredComponentIsInTheBuild() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // All four flags are needed, because the package info fills only the arrays of the kinds
        // asked for.
        PackageInfo info = packageManager.getPackageInfo("com.mc.miband1", PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        assertKind(info.activities, Activity.class);
        assertKind(info.services, Service.class);
        assertKind(info.receivers, BroadcastReceiver.class);
        assertKind(info.providers, ContentProvider.class);
    }
}
