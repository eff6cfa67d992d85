package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    private static void request(ButtonSettingAdd extra, String url, int method, String body) {
        extra.setHttpRequestUrl(url);
        extra.setHttpRequestMethod(method);
        extra.setHttpRequestBody(body);
        extra.addHttpHeader("X-Press", "band");
    }

    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 300 && received.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void singleDoubleAndTriplePressEachRunTheirStoredWebRequest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("X-Press") + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        prefs.setButtonActionEnabled(true);
        prefs.setButtonAction(117);
        request(prefs.getIftttWebhook(), base + "/single", 0, "");
        prefs.setButton2ActionEnabled(true);
        prefs.setButton2Action(117);
        request(prefs.getButton2ButtonSettingAdd(), base + "/double", 1, "two");
        prefs.setButton3ActionEnabled(true);
        prefs.setButton3Action(117);
        request(prefs.getButton3ButtonSettingAdd(), base + "/triple", 2, "three");
        BLEManager manager = new BLEManager(context);
        manager.updateProtocolImpl(false);
        BandDataHandler band = (BandDataHandler) manager.protocol;

        band.scheduleSync(false, false);
        awaitRequests(1);
        assertEquals(List.of("GET /single band "), received);

        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        awaitRequests(2);
        assertEquals("POST /double band two", received.get(1));

        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        band.scheduleSync(false, false);
        awaitRequests(3);
        Thread.sleep(1500);
        assertEquals(3, received.size());
        assertEquals("PUT /triple band three", received.get(2));
    }
}
