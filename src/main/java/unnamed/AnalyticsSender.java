package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Syncs the band's values to Home Assistant as sensor states, when the sync is enabled in the
 * Home Assistant settings: each value becomes the state of sensor.{entity name}_{key}, posted to
 * the server's REST API with the user's long-lived access token. Posts run one at a time on a
 * background thread (BackgroundActionRunnable kind 0, which reports failures).
 */
public final class AnalyticsSender {
    private static AnalyticsSender instance;
    private static OkHttpClient httpClient;

    /** The "last_updated" attribute of the posted states. */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /** When a failed post was last reported, so failures are reported at most once a minute. */
    public long lastErrorTime;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized AnalyticsSender getInstance() {
        if (instance == null) {
            instance = new AnalyticsSender();
        }
        return instance;
    }

    /** The client shared by the Home Assistant requests. */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Queues one sensor state; nothing is sent while the sync is off or no server is set.
     */
    public final void sendEvent(Context context, String key, String state, HashMap attributes) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null || !userPreferences.isHomeAssistantSync()
                || TextUtils.isEmpty(userPreferences.getHomeAssistantUrl())) {
            return;
        }
        executor.execute(new BackgroundActionRunnable(this, context.getApplicationContext(), key, state, attributes, 0));
    }

    /**
     * Posts the state now, on the calling thread; a refused post throws.
     */
    public final void sendData(Context context, String key, String state, HashMap attributes) throws Exception {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String url = userPreferences.getHomeAssistantUrl().trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        String entityId = "sensor." + userPreferences.getHomeAssistantEntityNameOrDefault() + "_" + key;

        JSONObject body = new JSONObject();
        body.put("state", state);
        JSONObject attributesJson = new JSONObject();
        if (attributes != null) {
            for (Object entry : attributes.entrySet()) {
                Map.Entry attribute = (Map.Entry) entry;
                attributesJson.put(String.valueOf(attribute.getKey()), attribute.getValue());
            }
        }
        body.put("attributes", attributesJson);

        Request request = new Request.Builder()
                .url(url + "/api/states/" + entityId)
                .addHeader("Authorization", "Bearer " + userPreferences.getHomeAssistantToken())
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json")))
                .build();
        try (Response response = getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
        }
    }

    /** The last weight measured, in kilograms. */
    public final void updateWeight(Context context, float weight) {
        HashMap attributes = new HashMap();
        attributes.put("friendly_name", context.getString(R.string.main_tab_weight));
        attributes.put("unit_of_measurement", "kg");
        attributes.put("last_updated", dateFormat.format(new Date()));
        attributes.put("icon", "mdi:scale-bathroom");
        sendEvent(context, "weight", String.valueOf(weight), attributes);
    }

    /** The last night's sleep, in minutes asleep, with its start and end. */
    public final void onSleepData(Context context, SleepDayData day) {
        if (day == null) {
            return;
        }
        HashMap attributes = new HashMap();
        attributes.put("friendly_name", context.getString(R.string.main_tab_sleep));
        attributes.put("unit_of_measurement", "min");
        attributes.put("last_updated", dateFormat.format(new Date()));
        attributes.put("start", dateFormat.format(new Date(day.getStartDateTime())));
        attributes.put("end", dateFormat.format(new Date(day.getEndDateTime())));
        attributes.put("icon", "mdi:sleep");
        sendEvent(context, "sleep", String.valueOf(day.getTotalMinutes(false)), attributes);
    }
}
