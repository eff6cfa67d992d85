/*
 * Tests of band button presses against a real HTTP server on the loopback address. Each test
 * resets the shared `UserPreferences` and `BLEManager` singletons and stores the press settings on
 * `ButtonSettingAdd` objects, either directly or through a settings screen. It then builds the
 * band handler from `BLEManager.updateProtocolImpl` and calls `scheduleSync(false, false)` once
 * per press. The server's handler thread appends one line per request to `received`, and the test
 * thread polls that list. `tearDown` stops the server and clears both singletons so the next test
 * starts from nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A press of the band button, as the band handler takes it, runs the action stored for a single,
 * double and triple press: here web requests to a local server, sent as the web request screen
 * stores them (URL, method, header, body).
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonPressJobTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays null until a test starts a server, which is why `tearDown` checks it before stopping.
     */
    private HttpServer server;
    /**
     * Each entry reads "METHOD path header body". A copy-on-write list is used because the
     * server's handler thread adds entries while the test thread reads them.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // Both singletons are static, so leaving them set would carry one test's preferences and
        // manager into the next.
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    /**
     * Fills the fields the web request screen stores. Going by the assertions below, method code 0
     * is sent as GET, 1 as POST and 2 as PUT. The fixed X-Press header shows in the server's log
     * whether stored headers were sent.
     */
    private static void request(ButtonSettingAdd extra, String url, int method, String body) {
        extra.setHttpRequestUrl(url);
        extra.setHttpRequestMethod(method);
        extra.setHttpRequestBody(body);
        extra.addHttpHeader("X-Press", "band");
    }

    private void awaitRequests(int count) throws InterruptedException {
        // Polls at most 300 times at 20 ms, about 6 s. On timeout it returns without failing, and
        // the assertion that follows reports the shortfall.
        for (int i = 0; i < 300 && received.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    /** A server on this machine that notes each request and answers with the given text. */
    private String startServer(String answer) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Logs the Authorization header. `getFirst` gives null when that header is absent, and
            // the concatenation then writes the text "null".
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length matches the answer's UTF-8 byte count, so the client reads the
            // whole text.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The real port comes from the bound address, because port 0 was requested.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Taps the row and types the text into the dialog it opens. */
    private static void type(View row, String text) {
        row.performClick();
        // Running the main looper lets the click's dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first `EditText` found in the dialog's view tree. This assumes each of these
        // dialogs has a single input field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        // The positive button is what commits the typed text to the screen's field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, pre-order search. It returns the root itself if it matches, and null if
        // nothing in the tree does.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // For a view that is not a `ViewGroup` the loop condition is false at once, so leaves are
        // never cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void singleDoubleAndTriplePressEachRunTheirStoredWebRequest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // This server logs the X-Press header instead of Authorization, to check that the
            // stored header was sent.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("X-Press") + " " + body);
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        prefs.setButtonActionEnabled(true);
        // The same action code is set for all three press counts; only the settings object and its
        // URL, method and body differ.
        prefs.setButtonAction(117);
        // `getIftttWebhook()` holds the single-press settings; the double and triple presses have
        // their own objects.
        request(prefs.getIftttWebhook(), base + "/single", 0, "");
        prefs.setButton2ActionEnabled(true);
        prefs.setButton2Action(117);
        request(prefs.getButton2ButtonSettingAdd(), base + "/double", 1, "two");
        prefs.setButton3ActionEnabled(true);
        prefs.setButton3Action(117);
        request(prefs.getButton3ButtonSettingAdd(), base + "/triple", 2, "three");
        BLEManager manager = new BLEManager(context);
        manager.updateProtocolImpl(false);
        // The cast holds because `updateProtocolImpl(false)` leaves a `BandDataHandler` in
        // `protocol` for these preferences.
        BandDataHandler band = (BandDataHandler) manager.protocol;

        band.scheduleSync(false, false);
        awaitRequests(1);
        // The body is empty, so the expected line ends in a space: "GET" + " /single" + " band" +
        // " ".
        assertEquals(List.of("GET /single band "), received);

        band.scheduleSync(false, false);
        // Two calls in a row count as a double press and must yield only the POST, not a second
        // single-press GET.
        band.scheduleSync(false, false);
        awaitRequests(2);
        assertEquals("POST /double band two", received.get(1));

        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        awaitRequests(3);
        // Waiting another 1.5 s after the third request shows that the triple press sent exactly
        // one request and no extra single or double one.
        Thread.sleep(1500);
        assertEquals(3, received.size());
        assertEquals("PUT /triple band three", received.get(2));
    }

    /**
     * The home server action's screen, opened as the triggers screen opens it for the services call,
     * stores its fields in the button's settings; a press then calls the service on the server.
     */
    @Test
    public void homeAssistantScreenFieldsAreStoredAndAPressCallsTheService() throws Exception {
        // The server answers "[]" as the service call's reply.
        String base = startServer("[]");
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        prefs.setButtonActionEnabled(true);
        prefs.setButtonAction(128);
        // The extras are what this screen reads its settings object and action code from; their
        // keys are used as they stand.
        Intent intent = new Intent(context, ButtonHomeAssistantActivity.class)
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(prefs.getIftttWebhook()))
                .putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 128);
        ButtonHomeAssistantActivity screen = Robolectric.buildActivity(ButtonHomeAssistantActivity.class, intent).setup().get();

        // The URL is typed with a trailing slash, and the check below expects it stored without
        // one.
        type(screen.findViewById(R.id.relativeUrl), base + "/");
        // The token is typed with spaces around it; only "abc" must be stored.
        type(screen.findViewById(R.id.relativeToken), " abc ");
        type(screen.findViewById(R.id.relativeEntityName), "light/turn_on");
        type(screen.findViewById(R.id.relativeBodyContent), "{\"entity_id\":\"light.desk\"}");
        // Leaving the screen is what writes the typed fields into the settings.
        screen.onBackPressed();
        assertEquals(base, prefs.getIftttWebhook().getHttpRequestUrl());
        assertEquals("abc", prefs.getIftttWebhook().getHttpToken());

        BLEManager manager = new BLEManager(context);
        manager.updateProtocolImpl(false);
        ((BandDataHandler) manager.protocol).scheduleSync(false, false);
        awaitRequests(1);
        // The stored base URL plus "/api/services/" plus the entity name gives the path, and the
        // token goes out as "Bearer abc".
        assertEquals(List.of("POST /api/services/light/turn_on Bearer abc {\"entity_id\":\"light.desk\"}"), received);
    }

    /** The web request's answer reaches the band only once the request screen's forward switch is on. */
    @Test
    public void webRequestAnswerGoesToTheBandWithTheForwardSwitchOn() throws Exception {
        String base = startServer("Lamp is on");
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        // The service sends broadcasts under this permission, so the app must hold it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        List<String> toBand = new CopyOnWriteArrayList<>();
        // Replacing `sendCommand` captures every packet meant for the band as text, with no band
        // connected.
        service.bleManager = new BLEManager(service) {
            @Override
            public boolean sendCommand(BasePacket packet) {
                toBand.add(new String(packet.bytes, StandardCharsets.UTF_8));
                return true;
            }
        };
        service.bleManager.updateProtocolImpl(false);
        BandDataHandler band = (BandDataHandler) service.bleManager.protocol;
        prefs.setButtonActionEnabled(true);
        prefs.setButtonAction(117);
        request(prefs.getIftttWebhook(), base + "/lamp", 0, "");
        // As the button page opens it for the web request action.
        Intent intent = new Intent(context, ButtonHttpRequestActivity.class)
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(prefs.getIftttWebhook()));
        ButtonHttpRequestActivity screen = Robolectric.buildActivity(ButtonHttpRequestActivity.class, intent).setup().get();

        band.scheduleSync(false, false);
        awaitRequests(1);
        // About 0.5 s of main-looper turns lets any reply reach `sendCommand` before the check
        // that nothing was forwarded yet.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(String.join("|", toBand).contains("Lamp is on"));

        // Clicking the row turns the forward switch on, on the same settings object the press
        // uses.
        screen.findViewById(R.id.relativeForwardOutput).performClick();
        band.scheduleSync(false, false);
        // Polls for up to about 6 s, idling the main looper each time so the answer can travel to
        // the band.
        for (int i = 0; i < 300 && !String.join("|", toBand).contains("Lamp is on"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One request per press: the first with forwarding off, the second with it on.
        assertEquals(2, received.size());
        assertTrue(String.join("|", toBand).contains("Lamp is on"));
    }
}
