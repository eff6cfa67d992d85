/*
 * Walks the app from the launcher on a 360 by 740 dp screen with native graphics, so views get
 * real sizes and positions. `look` idles the main looper and runs ScreenWalk on the current
 * screen, tagging each fault with the screen's name. `tap` is how every move is made: it checks
 * that the view is shown and reachable before it clicks. The test visits the welcome screen, each
 * bottom page, the drawer and every in-app screen a drawer entry opens. It collects faults along
 * the way and fails once at the end with all of them listed.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's walk from the launcher on a 360 by 740 dp phone: the first start's welcome screen, each bottom navigation
 * page, the drawer and each screen its entries open. Every shown control is on the screen (or in a scrolling view), not
 * 0 px and worded, and each touch lands on a shown control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class WalkFromStartTest {

    /**
     * Faults from every screen collect here so one run reports them all, not only the first.
     */
    private final List<String> faults = new ArrayList<>();

    private void look(Activity activity, String name) {
        // Idling first lets layout and posted work finish, so the walk sees final sizes and
        // positions.
        ShadowLooper.idleMainLooper();
        for (String fault : ScreenWalk.faults(activity, name)) {
            faults.add(name + ": " + fault);
        }
    }

    /** A touch: the view is shown, has a size and lies on the screen (scrolled into view first), then is clicked. */
    private static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        // With immediate set to true, scrolling parents bring the view into sight at once, so a
        // control inside a scrolling view is checked where the user would see it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped by its parents, so a
        // view that is shown but covered by its parent's bounds fails here.
        assertTrue("not on the screen: " + view, view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen));
        // performClick returns true only when a click listener ran, so a view that ignores the
        // touch fails.
        assertTrue("no touch lands on " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass throws if the started component is not an Activity; visible() attaches the
        // window so that ScreenWalk measures real sizes.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    @Test
    public void everyScreenOnTheWayInIsUsable() throws Exception {
        MainActivityTest.grantAsInstalled();
        Application app = RuntimeEnvironment.getApplication();
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        look(launcher, "launcher");
        // The launcher asks for the service and waits for it, so the test creates the service from
        // the launcher's own start intent.
        Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls up to 200 times with 50 ms sleeps, about 10 s, for the launcher to finish and hand
        // over to the main screen.
        for (int i = 0; i < 200 && !launcher.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        MainAppActivity main = (MainAppActivity) open(shadowOf(launcher).getNextStartedActivity());
        // On a first start the main screen opens the welcome screen, and the walk looks at that
        // screen too.
        Intent welcome = shadowOf(main).getNextStartedActivity();
        look(open(welcome), "welcome");

        // Home comes last, so the toolbar and drawer steps below start from the home page.
        int[] pages = {R.id.main_page_workouts, R.id.main_page_notifications, R.id.main_page_integrations,
                R.id.main_page_device, R.id.main_page_home};
        for (int page : pages) {
            tap(main.bottomNavigation.findViewById(page));
            look(main, "page-" + app.getResources().getResourceEntryName(page));
        }

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Only the toolbar's image buttons are tapped, so its titles and other children are
            // left alone.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
            }
        }
        // Advances the main looper by one second, so delayed work started by the taps has run
        // before the drawer is looked at.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        look(main, "drawer");
        List<View> entries = new ArrayList<>();
        collectEntries(main.drawerLayout, entries);
        for (View entry : entries) {
            if (!entry.isShown() || entry.getId() == R.id.navigationExit) {
                continue; // the exit entry ends the app
            }
            // An entry may close the drawer when it opens a screen, so the drawer is reopened
            // without animation before each tap.
            if (!main.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                main.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
                ShadowLooper.idleMainLooper();
            }
            tap(entry);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Only screens of this app are opened and looked at; intents to other packages or with
            // no component are skipped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                look(open(next), app.getResources().getResourceEntryName(entry.getId()));
            }
        }
        // The message lists every fault, so one failing run shows all unusable screens.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    private static void collectEntries(View view, List<View> entries) {
        // An entry is any view with an app resource id whose name starts with "navigation" and
        // that has a click listener; hidden ones are collected too and skipped at tap time by
        // isShown.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f
                && view.getResources().getResourceEntryName(view.getId()).startsWith("navigation") && view.hasOnClickListeners()) {
            entries.add(view);
        }
        // Recursion goes into every child whatever its visibility, so entries inside collapsed
        // groups are still found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEntries(((ViewGroup) view).getChildAt(i), entries);
            }
        }
    }
}
