/*
 * Exercises the band button page under Robolectric. Each test installs preferences and opens the
 * page through openPage, which also creates and starts BaseService. Actions are picked in the
 * chooser by finding their code's position in actions.ActionLabel.CODES. The test then follows the
 * setup intent the page starts into that setup screen. Helpers type into input dialogs and re-read
 * saved settings until the last write shows. One test runs a local HttpServer and checks that band
 * syncs send home assistant requests for two presses; tearDown stops that server and clears the
 * shared preferences.
 */
package com.mc.miband1.ui.main10.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.button.QuickRepliesActivity;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConstants;
import unnamed.BandDataHandler;

/** The band button page sets a press's action (opening its setup) and stores edited quick replies. */
@RunWith(RobolectricTestRunner.class)
public class ButtonPageJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set only by the home assistant test; null in the others, hence the check in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, so its port is freed before the next test.
            server.stop(0);
        }
        UserPreferences.replaceInstance(null);
    }

    /** Opens the page as the tools page's button card opens it, with the band service started as Android starts it. */
    private ButtonActivity openPage() {
        // Granted before the service starts, since the service runs with the broadcast permission
        // from its first command.
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get());
        // create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with no
        // flags and start id 1.
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        Intent open = new Intent(app, ButtonActivity.class).putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
        ButtonActivity page = Robolectric.buildActivity(ButtonActivity.class, open).setup().get();
        // Drains work posted while the page was set up.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Reads the stored settings again until the last save shows in them: saves are written on the settings' own
     * thread, so the file can still hold the one before right after a screen saves.
     */
    private UserPreferences stored(java.util.function.Predicate<UserPreferences> saved) throws InterruptedException {
        // Reloads once before the loop, so even the first check reads the file and not the object
        // held in memory.
        UserPreferences.reloadInstance(app);
        // Up to 500 rounds of 20 ms (about 10 seconds); on timeout it still returns the last read,
        // so the caller's assertions report the failure.
        for (int i = 0; i < 500 && !saved.test(UserPreferences.getInstance(app)); i++) {
            Thread.sleep(20);
            UserPreferences.reloadInstance(app);
        }
        return UserPreferences.getInstance(app);
    }

    /** Taps the view and types the text into the input dialog it opens. */
    private static void type(android.view.View view, String text) {
        view.performClick();
        // Runs the click's posted work so the input dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // field searches the dialog's whole view tree, so the helper does not depend on how the
        // dialog lays out its input.
        field(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the positive button, such as the screen updating its value.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first EditText found; a view that is neither an EditText
     * nor a ViewGroup fails the loop test at once and yields null.
     */
    private static EditText field(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void buttonPageSetsTheSinglePressAction() {
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        ButtonActivity page = openPage();

        // Enables the press first, which the getButtonActionEnabled assertion below checks.
        page.findViewById(R.id.switchButtonAction).performClick();
        page.findViewById(R.id.relativeButtonAction).performClick();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // The test relies on the chooser listing actions in CODES order; binarySearch needs CODES
        // sorted ascending and returns a negative value for a missing code.
        int webRequest = java.util.Arrays.binarySearch(actions.ActionLabel.CODES, 117);
        shadowOf(items).performItemClick(webRequest);
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getButtonActionEnabled());
        assertEquals(117, prefs.getButtonAction());
        Intent setup = shadowOf(page).getNextStartedActivity();
        assertEquals(ButtonHttpRequestActivity.class.getName(), setup.getComponent().getClassName());
        // Compared with == because the setup screen must get the stored webhook object itself
        // through the transient key.
        assertTrue(prefs.getIftttWebhook() == prefs.getTransientObj(setup.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544")));
    }

    /** A home assistant action picked for a press opens its setup on that press's settings; a press then sends it. */
    @Test
    public void homeAssistantActionOpensItsSetupForSingleAndDoublePress() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records method, path, Authorization header and body as one line, for example "POST
            // /api/services/light/turn_on Bearer t128 {}".
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UserPreferences prefs = new UserPreferences(app, true);
        UserPreferences.replaceInstance(prefs);
        ButtonActivity page = openPage();
        // Each row lists the press's switch id, its row id and the action code to pick: 128 for
        // the single press and 127 for the double press.
        int[][] presses = {{R.id.switchButtonAction, R.id.relativeButtonAction, 128}, {R.id.switchButton2Action, R.id.relativeButton2Action, 127}};
        for (int[] press : presses) {
            page.findViewById(press[0]).performClick();
            page.findViewById(press[1]).performClick();
            ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            shadowOf(items).performItemClick(java.util.Arrays.binarySearch(actions.ActionLabel.CODES, press[2]));
            ShadowLooper.idleMainLooper();
            Intent setup = shadowOf(page).getNextStartedActivity();
            assertEquals(ButtonHomeAssistantActivity.class.getName(), setup.getComponent().getClassName());
            // The setup screen receives the picked action code in its int extra, which tells it
            // which kind of request to configure.
            assertEquals(press[2], setup.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0));
            ButtonHomeAssistantActivity screen = Robolectric.buildActivity(ButtonHomeAssistantActivity.class, setup).setup().get();
            type(screen.findViewById(R.id.relativeUrl), base + "/");
            type(screen.findViewById(R.id.relativeToken), "t" + press[2]);
            // Code 128 gets a service path and code 127 an event name; the expected requests show
            // them sent to /api/services/... and /api/events/... respectively.
            type(screen.findViewById(R.id.relativeEntityName), press[2] == 128 ? "light/turn_on" : "door_open");
            screen.onBackPressed();
        }
        // The single press keeps 128, and the double press's own settings hold the token typed for
        // it.
        assertEquals(128, prefs.getButtonAction());
        assertEquals("t127", prefs.getButton2ButtonSettingAdd().getHttpToken());

        // A separate manager on the application, whose band protocol is cast so syncs can be
        // scheduled directly.
        com.mc.miband1.bluetooth.BLEManager manager = new com.mc.miband1.bluetooth.BLEManager(app);
        manager.updateProtocolImpl(false);
        BandDataHandler band = (BandDataHandler) manager.protocol;
        // The first request is awaited for up to 300 rounds of 20 ms; two more syncs then precede
        // the wait for the second request.
        band.scheduleSync(false, false);
        for (int i = 0; i < 300 && received.size() < 1; i++) {
            Thread.sleep(20);
        }
        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        for (int i = 0; i < 300 && received.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The exact list also checks request order and that no extra requests had arrived by then.
        assertEquals(List.of("POST /api/services/light/turn_on Bearer t128 {}", "POST /api/events/door_open Bearer t127 {}"), received);
    }

    /** Timer, send message (with location) and QR code actions open their setups; what is set there is stored for that press. */
    @Test
    public void timerMessageAndQrCodeActionsOpenTheirSetupsForTheirPress() throws Exception {
        UserPreferences prefs = new UserPreferences(app, true);
        UserPreferences.replaceInstance(prefs);
        // Written out before the page opens, so the reloads in stored() start from these settings.
        prefs.savePreferences(app);
        ButtonActivity page = openPage();
        // Each row gives the press's row id, action code, expected setup screen class and the text
        // field to fill; unlike the other tests, no switch is clicked here.
        Object[][] presses = {{R.id.relativeButtonAction, 42, TimerSettingsV2Activity.class, R.id.editTextDisplayTextReminder},
                {R.id.relativeButton2Action, 122, ButtonSendMessageActivity.class, R.id.editTextMessage},
                {R.id.relativeButton3Action, 123, ButtonQrCodeActivity.class, R.id.editTextQrCode}};
        for (Object[] press : presses) {
            page.findViewById((Integer) press[0]).performClick();
            ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            shadowOf(items).performItemClick(java.util.Arrays.binarySearch(actions.ActionLabel.CODES, (Integer) press[1]));
            ShadowLooper.idleMainLooper();
            Intent setup = shadowOf(page).getNextStartedActivity();
            assertEquals(((Class<?>) press[2]).getName(), setup.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity((Class<? extends android.app.Activity>) press[2], setup).setup().get();
            ((EditText) screen.findViewById((Integer) press[3])).setText("set " + press[1]);
            screen.onBackPressed();
            ShadowLooper.idleMainLooper();
            // Finishing shows that the back press took the save path without stopping for a
            // prompt.
            assertTrue(screen.isFinishing());
        }

        // Waits for the third press's text, the last one saved; the other checks assume the
        // earlier saves are in the file by then.
        UserPreferences stored = stored(p -> "set 123".equals(p.getButton3ButtonSettingAdd().getSendMessageText()));
        assertEquals(123, stored.getButton3Action());
        assertEquals("set 42", stored.getButtonTimer().getDisplayText_v2());
        assertEquals("set 122", stored.getButton2ButtonSettingAdd().getMessageText());
        assertEquals("set 123", stored.getButton3ButtonSettingAdd().getSendMessageText());
    }

    /** The quick replies editor adds replies (a blank one adds nothing); the page stores them, shown again after a reload. */
    @Test
    public void quickRepliesEditorAddsRepliesThatThePageStores() throws Exception {
        UserPreferences prefs = new UserPreferences(app, true);
        UserPreferences.replaceInstance(prefs);
        prefs.savePreferences(app);
        ButtonActivity page = openPage();
        page.findViewById(R.id.buttonEdit).performClick();
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(QuickRepliesActivity.class.getName(), open.getComponent().getClassName());
        QuickRepliesActivity editor = Robolectric.buildActivity(QuickRepliesActivity.class, open).setup().get();
        type(editor.findViewById(R.id.buttonAddFirstReply), "On my way");
        // A whitespace-only reply, which must not be added; this is why exactly two replies are
        // expected.
        type(editor.findViewById(R.id.fabButton), "  ");
        type(editor.findViewById(R.id.fabButton), "Call you later");
        editor.onBackPressed();
        // Passes the editor's result code and intent to the page, which stores the replies.
        shadowOf(page).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // Only the wait matters here; the returned preferences are not used.
        stored(p -> p.getAiReplyOptions().size() == 2);
        // A fresh page and service built after the reload, so the replies shown come from storage.
        ButtonActivity reloaded = openPage();
        reloaded.findViewById(R.id.buttonEdit).performClick();
        QuickRepliesActivity shown = Robolectric.buildActivity(QuickRepliesActivity.class,
                shadowOf(reloaded).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(2, shown.recyclerView.getAdapter().getItemCount());
        // Index 1 holds the second reply that was not blank, so the order of entry is kept.
        assertEquals("Call you later", ((QuickReply) shown.items.get(1)).getTitle());
    }
}
