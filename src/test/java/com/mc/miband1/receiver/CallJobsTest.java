package com.mc.miband1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.CallManager;

/** Contact call rules and ringing calls, from the contacts page and the phone's call state to the band side. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static final String TO_BAND = "25e2dc3e-a50e-422d-bd2b-0006e4e5c992";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: one contact, id 42, "Anna". */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name"});
            cursor.addRow(new Object[] {"42", "Anna"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
        CallManager.instance = null;
        BLEManager.instance = null;
    }

    /** A contact picked on the contacts page and saved in its rule editor is stored where the call code looks it up. */
    @Test
    public void contactRuleIsStoredUnderTheContactIdTheCallCodeReads() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.savePreferencesService(app);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        main.onActivityResult(10005, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/42")));
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(classOf(edit), edit).setup().get();
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }

        CallNotification rule = (CallNotification) UserPreferences.getInstance(app).getCallsToNotify().get("42");
        assertNotNull("no rule under the contact id", rule);
        assertEquals("Anna", rule.getName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The call alerts of the given kind that went toward the band so far. */
    private java.util.List<Object> sentToBand(Class<?> kind) {
        java.util.List<Object> sent = new java.util.ArrayList<>();
        for (Intent intent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            Object settings = TO_BAND.equals(intent.getAction()) ? intent.getParcelableExtra("app") : null;
            if (kind.isInstance(settings)) {
                sent.add(settings);
            }
        }
        return sent;
    }

    /** Lets the call manager's worker and the main looper run for about 5 s. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void phoneState(String state) {
        phoneState(state, "5551234");
    }

    /** A phone state broadcast; a null number is a withheld one, which the broadcast leaves out. */
    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        app.sendBroadcast(number == null ? intent : intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** The missed calls that went toward the band after a call of the given number rang unanswered, heard by the call receiver alone. */
    private java.util.List<Object> missedCallOf(String number) throws InterruptedException {
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.getAppCallIncoming().setDisabled(false);
        prefs.getAppCallMissed().setDisabled(false);
        prefs.savePreferencesService(app);
        new BLEManager(app).connected = true;

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        settle();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
        // A slow machine's call worker may need more than one settle; the last one lets a second copy show.
        for (int i = 0; i < 20 && sentToBand(MissedCallSettings.class).isEmpty(); i++) {
            settle();
        }
        settle();
        return sentToBand(MissedCallSettings.class);
    }

    /** A known contact with no call rule gets the missed call the rule gives, its text "-" while the name is not asked for. */
    @Test
    public void knownContactWithoutRuleGetsItsMissedCall() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        java.util.List<Object> missed = missedCallOf("5551234");
        assertEquals(1, missed.size());
        assertEquals("-", ((NotificationRule) missed.get(0)).getText());
    }

    /** A withheld number's missed call goes out as an unknown caller's does, with no number to show: "-". */
    @Test
    public void withheldNumberGetsItsMissedCall() throws Exception {
        java.util.List<Object> missed = missedCallOf(null);
        assertEquals(1, missed.size());
        assertEquals("-", ((NotificationRule) missed.get(0)).getText());
    }

    /**
     * A ringing call heard by both the service's phone-state listener and the manifest's call receiver goes to the
     * band once, and so does its missed call.
     */
    @Test
    public void ringingCallAndItsMissedCallAreSentToTheBandOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.getAppCallIncoming().setDisabled(false);
        prefs.getAppCallMissed().setDisabled(false);
        prefs.savePreferencesService(app);
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        BLEManager.instance.connected = true;

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        settle();
        assertEquals(1, sentToBand(IncomingCallSettings.class).size());

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        settle();
        assertEquals(1, sentToBand(MissedCallSettings.class).size());
    }

    /**
     * With only the call receiver hearing the phone, a contact's call rule (stored as the contacts page stores it)
     * shapes the contact's ring and missed call toward the band.
     */
    @Test
    public void contactRuleShapesTheRingAndTheMissedCall() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.getAppCallIncoming().setDisabled(false);
        prefs.getAppCallMissed().setDisabled(false);
        CallNotification rule = new CallNotification("content://com.android.contacts/contacts/42", "42", "Anna");
        rule.setBandColour(Color.GREEN);
        prefs.getCallsToNotify().put(rule.getId(), rule);
        prefs.savePreferencesService(app);
        new BLEManager(app).connected = true;

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        settle();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        settle();

        assertEquals(Color.GREEN, ((NotificationRule) sentToBand(IncomingCallSettings.class).get(0)).getBandColour());
        java.util.List<Object> missed = sentToBand(MissedCallSettings.class);
        assertEquals(1, missed.size());
        assertEquals(Color.GREEN, ((NotificationRule) missed.get(0)).getBandColour());
    }
}
