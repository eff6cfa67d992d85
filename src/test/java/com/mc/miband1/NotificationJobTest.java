/*
 * Drives the notification listener service directly with hand-built status bar notifications and
 * watches the broadcasts it sends towards the band. Each test registers rules through
 * UserPreferences, posts through onNotificationPosted and then calls awaitSent. That helper
 * advances the main looper's clock and collects the NotificationRule carried by every broadcast
 * with the TO_BAND action. Setup installs fresh preferences, marks a band manager as connected and
 * creates the service, and teardown clears both static holders. Tests that expect nothing more
 * first wait for the expected count, then run a short second wait for one more broadcast, which
 * must stay absent.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Phone notifications reach the listener service, are matched against the user's rules and go to the band side. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    /**
     * Action of the broadcast that hands a matched notification to the band side; awaitSent
     * filters on it.
     */
    private static final String TO_BAND = "25e2dc3e-a50e-422d-bd2b-0006e4e5c992";

    private final Context context = RuntimeEnvironment.getApplication();
    private UserPreferences preferences;
    private NotificationService50 service;

    @Before
    public void setUp() {
        preferences = new UserPreferences();
        UserPreferences.replaceInstance(preferences);
        // The band counts as connected for these tests; tearDown nulls BLEManager.instance so no
        // manager carries into the next test.
        new BLEManager(context).connected = true;
        service = Robolectric.buildService(NotificationService50.class).create().get();
    }

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    private NotificationRule rule(String packageName) {
        // The package name fills both constructor arguments. The rule is added to the installed
        // preferences and returned, so a test can set its switches.
        NotificationRule rule = new NotificationRule(packageName, packageName);
        preferences.addAppToNotify(rule);
        return rule;
    }

    private void post(String packageName, String title, String text, boolean ongoing) {
        service.onNotificationPosted(notification(packageName, title, text, ongoing));
    }

    private StatusBarNotification notification(String packageName, String title, String text, boolean ongoing) {
        Notification notification = new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setOngoing(ongoing).build();
        // The id is the title's hash, so two posts with equal titles share an id and posts with
        // different titles do not. The tag and group override are null, uid and pid are zero, and
        // the post time is now.
        return new StatusBarNotification(packageName, packageName, title.hashCode(), null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Lets the clock run (in steps of 100 ms, at most rounds of them) until count notifications were handed to the
     * band side, and returns what was handed over.
     */
    private List<NotificationRule> awaitSent(int count, int rounds) throws InterruptedException {
        List<NotificationRule> sent = new ArrayList<>();
        // Each round sleeps 20 ms of real time so the app's own threads can run, then moves the
        // looper clock 100 ms, so 100 rounds cover 10 s of app time. The list is rebuilt from all
        // broadcasts every round, so it holds everything sent since the test began.
        for (int i = 0; i < rounds && sent.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sent.clear();
            // a copy: the app sends from its own threads while this reads
            for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if (TO_BAND.equals(intent.getAction())) {
                    sent.add((NotificationRule) intent.getParcelableExtra("app"));
                }
            }
        }
        return sent;
    }

    @Test
    public void notificationOfAnAppWithARuleIsHandedToTheBandWithItsTexts() throws Exception {
        rule("com.example.chat");
        post("com.example.chat", "Anna", "see you at 8", false);

        List<NotificationRule> sent = awaitSent(1, 100);
        assertEquals(1, sent.size());
        NotificationRule handed = sent.get(0);
        assertEquals("com.example.chat", handed.getPackageName());
        assertEquals("Anna", handed.getNotificationTitle());
        assertEquals("see you at 8", handed.getNotificationText());
        assertNotNull(handed.getStatusBarNotification());
    }

    @Test
    public void appsWithoutAnActiveRuleAndOngoingNotificationsOfClearableOnlyRulesStayOffTheBand() throws Exception {
        rule("com.example.off").setDisabled(true);
        rule("com.example.music").setOnlyClearable(true);
        rule("com.example.chat");
        post("com.example.none", "Ad", "no rule for this app", false);
        post("com.example.off", "Off", "rule switched off", false);
        post("com.example.music", "Playing", "ongoing player", true);
        post("com.example.chat", "Anna", "control", false);

        // The first wait lets the one expected notification through. The second gives 10 more
        // rounds (1 s of clock) for any of the other three to show up, so a size of 1 shows they
        // were held back.
        awaitSent(1, 100);
        List<NotificationRule> sent = awaitSent(2, 10);
        assertEquals(1, sent.size());
        assertEquals("com.example.chat", sent.get(0).getPackageName());
    }

    @Test
    public void aBurstFromOneAppWithinTheDelayGoesOutOnceWithTheNewestText() throws Exception {
        rule("com.example.chat");
        post("com.example.chat", "Anna", "first", false);
        // A different title gives a different id, so the two posts are separate notifications of
        // the same app.
        post("com.example.chat", "Bob", "second", false);

        awaitSent(1, 100);
        List<NotificationRule> sent = awaitSent(2, 10);
        assertEquals(1, sent.size());
        // The single notification sent must carry the newer text, not the first.
        assertEquals("second", sent.get(0).getNotificationText());
    }

    @Test
    public void withIgnoreSameARepostOfTheSameNotificationIsNotSentAgainButANewTextIs() throws Exception {
        rule("com.example.chat").setIgnoreSameNotification(true);
        StatusBarNotification first = notification("com.example.chat", "Anna", "see you at 8", false);
        service.onNotificationPosted(first);
        // The same StatusBarNotification object is posted twice, so the repost matches the first
        // in every field.
        awaitSent(1, 100);
        service.onNotificationPosted(first);
        awaitSent(2, 10);
        // Same title, and so the same id, as the first post, but with a new text.
        post("com.example.chat", "Anna", "running late", false);

        awaitSent(2, 100);
        // Three would mean the repost also went out; two, with the new text second, shows only the
        // changed notification was sent again.
        List<NotificationRule> sent = awaitSent(3, 10);
        assertEquals(2, sent.size());
        assertEquals("running late", sent.get(1).getNotificationText());
    }
}
