/*
 * Serves HTTP requests that arrive as binary frames over the BLE manager's link, and answers on
 * the same link. onResponse parses a type-1 frame (session id, method, URL and headers) and sends
 * it one of three ways. Paths under the first prefix are answered by the WeatherSyncManager
 * module. Requests to the API host under the second prefix get generated alert-settings JSON.
 * Every other request is forwarded through OkHttp, and ProxyCallback relays the result. A type-3
 * frame streams a mapped content URI to the device. recordRequest and scheduleDelayedUpdate share
 * the lock and post the update task once requests have been quiet for 15 seconds.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpProxyHandler extends BandCommand2 {

    /**
     * Maps a request URL to the content URI to serve for it. A type-3 frame removes the entry, so
     * each mapping serves at most one download.
     */
    public final HashMap pendingUris = new HashMap();
    /**
     * Keyed by request URL. A type-3 frame that finds its URL here removes it, reports a duplicate
     * and sends nothing.
     */
    public final HashMap downloadedKeys = new HashMap();
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Number of weather requests being answered. While it is above zero, scheduleDelayedUpdate
     * posts nothing.
     */
    public final AtomicInteger activeRequests = new AtomicInteger();
    /**
     * Runs updateRunnable on the main thread. Every post is preceded by a removal, so at most one
     * run is queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards lastActivityTime, requestCount, cachedLocation, pendingUpdate and the suspended check
     * when the update is scheduled.
     */
    public final Object lock = new Object();
    public final DelayedTask5 updateRunnable = new DelayedTask5(this, 28);
    /**
     * These three byte-built strings are compared in onResponse with the request path and host to
     * choose a route.
     */
    public final String weatherPathPrefix = new String(new byte[]{47, 119, 101, 97, 116, 104, 101, 114, 47});
    public final String appsPathPrefix = new String(new byte[]{47, 97, 112, 112, 115, 47});
    public final String apiHost = new String(new byte[]{97, 112, 105, 45, 109, 105, 102, 105, 116, 46, 104, 117, 97, 109, 105, 46, 99, 111, 109});
    /**
     * elapsedRealtime of the latest weather request. The 15-second delay before the update is
     * counted from here.
     */
    public long lastActivityTime;
    public boolean suspended;
    /**
     * Set when a request brings coordinates that differ from cachedLocation. Nothing is scheduled
     * unless it is set.
     */
    public boolean pendingUpdate;
    public long requestCount;
    /**
     * Coordinates in the "lat,lon" form that formatCoordinates produces, or null.
     */
    public String cachedLocation;
    /**
     * Written after each weather request. It is volatile, so readers on other threads see the
     * latest time without taking the lock.
     */
    public volatile long lastRequestTime;

    /**
     * Gson body for one setting name, serialized with the SerializedName keys.
     */
    public static class AlertConfig {
        @SerializedName("normal")
        TriggerSettings normal;

        @SerializedName("power_saving")
        TriggerSettings powerSaving;

        @SerializedName("alert_expire_minutes")
        int alertExpireMinutes;

        public AlertConfig(TriggerSettings normal, TriggerSettings powerSaving, int alertExpireMinutes) {
            this.normal = normal;
            this.powerSaving = powerSaving;
            this.alertExpireMinutes = alertExpireMinutes;
        }
    }

    public static class TriggerSettings {
        @SerializedName("trigger_on_demand_enabled")
        boolean triggerOnDemandEnabled;

        @SerializedName("trigger_default_cooldown_minutes")
        int triggerDefaultCooldownMinutes;

        @SerializedName("schedule_enabled")
        boolean scheduleEnabled;

        @SerializedName("schedule_interval_minutes")
        int scheduleIntervalMinutes;

        public TriggerSettings(boolean triggerOnDemandEnabled, int triggerDefaultCooldownMinutes, boolean scheduleEnabled, int scheduleIntervalMinutes) {
            this.triggerOnDemandEnabled = triggerOnDemandEnabled;
            this.triggerDefaultCooldownMinutes = triggerDefaultCooldownMinutes;
            this.scheduleEnabled = scheduleEnabled;
            this.scheduleIntervalMinutes = scheduleIntervalMinutes;
        }
    }

    /**
     * When the flag setting is on, restores cachedLocation from a stored "lat,lon,auto" string.
     * Example: "48.1,11.58,auto" becomes "48.10000,11.58000". Any other shape, a last field other
     * than "auto", or an invalid coordinate leaves it null.
     */
    public HttpProxyHandler(BLEManager bleManager) {
        this.bleManager = bleManager;
        SettingsHelper.INSTANCE.getClass();
        if (SettingsHelper.getBoolean("6de38e8f-0c3c-445b-90fb-1a40d4b91572")) {
            String location = SettingsHelper.getStoredString();
            String coordinates = null;
            if (location != null) {
                // A limit of -1 keeps trailing empty fields. So "48.1,11.58," has three parts, but
                // its third part is "" and is rejected.
                String[] parts = location.split(",", -1);
                if (parts.length == 3 && "auto".equals(parts[2])) {
                    coordinates = formatCoordinates(parts[0], parts[1]);
                }
            }
            this.cachedLocation = coordinates;
        }
    }

    /**
     * Returns both values with five decimals, or null when either is unparsable, NaN, infinite, or
     * outside ±90 for latitude and ±180 for longitude. Example: ("91", "0") gives null. Locale.US
     * forces a dot as the decimal mark, so the comma stays the only separator.
     */
    public static String formatCoordinates(String latitudeText, String longitudeText) {
        try {
            double latitude = Double.parseDouble(latitudeText);
            double longitude = Double.parseDouble(longitudeText);
            if (!Double.isNaN(latitude) && !Double.isInfinite(latitude) && !Double.isNaN(longitude) && !Double.isInfinite(longitude) && latitude >= -90.0d && latitude <= 90.0d && longitude >= -180.0d && longitude <= 180.0d) {
                return String.format(Locale.US, "%.5f,%.5f", Double.valueOf(latitude), Double.valueOf(longitude));
            }
        } catch (NumberFormatException unused) {
        }
        return null;
    }

    /**
     * Byte 0 is the frame type. A type-1 frame has the session id at byte 1, a NUL-terminated
     * method at offset 2, a NUL-terminated URL, one header-count byte, then that many
     * NUL-terminated name/value pairs.
     */
    @Override
    public final void onResponse(BandCommandBase packet, int i, byte[] bArr) {
        ByteBuffer buffer = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the type byte so the type-3 branch reads the session id next from the buffer. The
        // type-1 branch indexes bArr directly instead.
        buffer.get();
        byte b = bArr[0];
        if (b == 1) {
            byte sessionId = bArr[1];
            String method = NullTerminatedStrings.readAt(2, bArr);
            if (method == null) {
                return;
            }
            // The URL starts after byte 0, byte 1, the method and its NUL. For "GET" that is 2 + 3
            // + 1 = 6.
            int length = method.length() + 3;
            String urlString = NullTerminatedStrings.readAt(length, bArr);
            if (urlString == null) {
                return;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            try {
                // Position of the header-count byte. Example: the URL starts at 6 and is 20
                // characters long, so the count is at 27 and the first header at 28.
                int length2 = urlString.length() + length + 1;
                int offset = length2 + 1;
                // The count is a signed byte, so a value above 127 is negative and no header is
                // read.
                byte headerCount = bArr[length2];
                for (int header = 0; header < headerCount; header++) {
                    String headerName = NullTerminatedStrings.readAt(offset, bArr);
                    int length3 = offset + headerName.length() + 1;
                    String headerValue = NullTerminatedStrings.readAt(length3, bArr);
                    offset = length3 + headerValue.length() + 1;
                    linkedHashMap.put(headerName, headerValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only GET and POST are served. Other methods, and URLs that fail to parse, end at
            // sendError below.
            if ("GET".equals(method) || "POST".equals(method)) {
                try {
                    URL url = new URL(urlString);
                    String host = url.getHost();
                    String path = url.getPath();
                    HashMap map = new HashMap();
                    String query = url.getQuery();
                    if (query != null) {
                        // Each pair is split at its first '=' and URL-decoded as UTF-8. A name
                        // without '=' maps to "". A pair that fails to decode is skipped, and a
                        // repeated name keeps its last value.
                        for (String str : query.split("&")) {
                            String[] parts = str.split("=", 2);
                            try {
                                String name = URLDecoder.decode(parts[0], "UTF-8");
                                if (parts.length == 2) {
                                    map.put(name, URLDecoder.decode(parts[1], "UTF-8"));
                                } else {
                                    map.put(name, "");
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }
                    if (path.startsWith(this.weatherPathPrefix)) {
                        // If module 14 is absent, no reply of any kind is sent for this request.
                        WeatherSyncManager weatherService = (WeatherSyncManager) this.bleManager.channelTable.getModule(14);
                        if (weatherService != null) {
                            // The count rises before any work, and the finally block lowers it
                            // even if building or sending throws. This stops scheduleDelayedUpdate
                            // from posting while a request is in flight.
                            this.activeRequests.incrementAndGet();
                            SystemClock.elapsedRealtime();
                            try {
                                // Runs first so the activity time and location are updated, and
                                // any queued update cancelled, before the response is built.
                                recordRequest(path);
                                SettingsHelper.INSTANCE.getClass();
                                SettingsHelper.setLong(System.currentTimeMillis(), "4c5afdee-cfa6-4e26-96d4-e87844a4fcb6");
                                CommonHelper.sendInternalAction(this.bleManager.context, "182af070-a271-4eed-a22e-37cf0258a8ea");
                                JsonBodyBase response = weatherService.buildResponse(this.bleManager, path, map);
                                int statusCode = response.getStatusCode();
                                // The sync time is saved and cleanup runs only if the frame was
                                // acknowledged and the status is 2xx. In every other case only
                                // onRequestDone follows.
                                if (sendMessage(sessionId, statusCode, response.getBody()) && statusCode >= 200 && statusCode < 300) {
                                    long now = System.currentTimeMillis();
                                    SettingsHelper.setLong(now, "18b594f1-12b4-4784-a8f0-24c1f9d3b575");
                                    DataCleaner.saveSyncTime(this.bleManager.context, now);
                                    WeatherHelper.INSTANCE.getClass();
                                    DataCleaner.cleanup(this.bleManager.context);
                                    CommonHelper.sendInternalAction(this.bleManager.context, "182af070-a271-4eed-a22e-37cf0258a8ea");
                                }
                                weatherService.onRequestDone();
                            } finally {
                                this.lastRequestTime = SystemClock.elapsedRealtime();
                                this.activeRequests.decrementAndGet();
                                // Called after the decrement so the count can already be zero and
                                // the update can be posted.
                                scheduleDelayedUpdate();
                            }
                        }
                    } else if (!host.equals(this.apiHost) || !path.startsWith(this.appsPathPrefix)) {
                        try {
                            okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
                            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                                headersBuilder.add((String) entry.getKey(), (String) entry.getValue());
                            }
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(urlString);
                            // OkHttp requires a body for POST and rejects one for GET. So POST
                            // gets an empty body with no media type, and GET gets null.
                            requestBuilder.method(method, "POST".equals(method) ? okhttp3.RequestBody.create((okhttp3.MediaType) null, new byte[0]) : null);
                            requestBuilder.headers(headersBuilder.build());
                            Request request = requestBuilder.build();
                            OkHttpClient httpClient = this.httpClient;
                            httpClient.getClass();
                            // The call runs asynchronously, and ProxyCallback keeps the session id
                            // to answer later. Failures while building the request, such as a
                            // header Headers.Builder rejects, go to sendError.
                            httpClient.newCall(request).enqueue(new ProxyCallback(this, sessionId));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            sendError(sessionId);
                        }
                    } else {
                        String settingsJson = null;
                        // Only the settings path yields JSON. Any other path under this prefix, or
                        // a missing or empty settingName, gets an error.
                        if (path.equals(this.appsPathPrefix + "com.huami.midong/settings")) {
                            String mode = (String) map.get("mode");
                            String settingNameList = (String) map.get("settingName");
                            if (settingNameList != null && !settingNameList.isEmpty()) {
                                String[] settingNames = settingNameList.split(",");
                                HashMap map2 = new HashMap();
                                for (String settingName : settingNames) {
                                    // Every listed name gets the same config, derived from the
                                    // user's alert interval. Example: with an interval of 30,
                                    // normal has cooldown 30 and schedule 30, and power saving has
                                    // cooldown 60 and schedule 90. Alerts expire after 1440
                                    // minutes.
                                    int interval = UserPreferences.getInstance(ApplicationMC.getContext()).getAlertIntervalMinutes();
                                    map2.put(settingName, new AlertConfig(new TriggerSettings(true, interval, true, interval), new TriggerSettings(true, interval * 2, true, interval * 3), 1440));
                                }
                                settingsJson = new Gson().toJson(map2);
                            }
                        }
                        if (settingsJson != null) {
                            sendMessage(sessionId, 200, settingsJson.getBytes(StandardCharsets.UTF_8));
                        } else {
                            sendError(sessionId);
                        }
                    }
                    // Reached after any of the three routes, so exceptions other than
                    // MalformedURLException propagate.
                    return;
                } catch (MalformedURLException unused2) {
                }
            }
            sendError(sessionId);
            return;
        }
        // A type-3 frame holds a session id and a NUL-terminated URL, read from the buffer after
        // the type byte.
        if (b == 3) {
            byte sessionId = buffer.get();
            String requestUrl = NullTerminatedStrings.read(buffer);
            if (requestUrl == null) {
                return;
            }
            // Removing the entry consumes the mapping. A URL with no mapping gets an error.
            Uri uri = (Uri) this.pendingUris.remove(requestUrl);
            if (uri == null) {
                sendError(sessionId);
                return;
            }
            // The pending URI has already been removed at this point, so a duplicate drops both
            // entries.
            if (this.downloadedKeys.remove(requestUrl) != null) {
                ProxyDiagnostics.reportDuplicate();
                return;
            }
            try {
                URL url2 = new URL(requestUrl);
                // The file name is the text after the last '/' of the path. Example:
                // "/files/a/song.mp3" gives "song.mp3".
                String fileName = url2.getPath().substring(url2.getPath().lastIndexOf(47) + 1);
                byte[] data;
                try (InputStream inputStream = this.bleManager.context.getContentResolver().openInputStream(uri)) {
                    Objects.requireNonNull(inputStream);
                    // Reads with a limit of 25165824 bytes (24 MiB). An IOException while opening
                    // or reading sends an error.
                    data = StreamUtils.readFully(inputStream, 25165824L);
                } catch (IOException unused3) {
                    sendError(sessionId);
                    return;
                }
                ((BleDataSender) this.bleManager.channelTable.getModule(13)).sendData(ConcatHelper.prefixed(sessionId, "httpproxy://download?sessionid="), fileName, data, false, new ProxyCallback(this, sessionId));
                // Ten-byte header frame: type 4, the session id, the data length as a
                // little-endian int, then an int zero (1 + 1 + 4 + 4).
                ByteBuffer buffer2 = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
                buffer2.put((byte) 4);
                buffer2.put(sessionId);
                buffer2.putInt(data.length);
                buffer2.putInt(0);
                BleCommands.sendPlainData(this.bleManager, 1, buffer2.array());
            } catch (MalformedURLException unused4) {
                sendError(sessionId);
            }
        }
    }

    /**
     * Takes coordinates only from paths shaped like "/weather/v5/x/lat/lon" or
     * "/weather/v6/x/lat/lon". parts[0] is "" because of the leading slash. Example:
     * "/weather/v6/f/48.1/11.58" gives "48.10000,11.58000".
     */
    public final void recordRequest(String path) {
        String coordinates;
        String[] parts = path.split("/");
        if (parts.length < 6 || !"weather".equals(parts[1]) || (!"v5".equals(parts[2]) && !"v6".equals(parts[2]))) {
            coordinates = null;
        } else {
            coordinates = formatCoordinates(parts[4], parts[5]);
        }
        synchronized (this.lock) {
            this.lastActivityTime = SystemClock.elapsedRealtime();
            this.requestCount++;
            String str2 = this.cachedLocation;
            // pendingUpdate is set only when the location actually changes. Repeated requests for
            // one place leave it unchanged.
            if (coordinates != null && !coordinates.equals(str2)) {
                this.cachedLocation = coordinates;
                this.pendingUpdate = true;
            }
        }
        // Cancels a queued update so it cannot fire mid-request. scheduleDelayedUpdate posts it
        // again afterwards.
        this.handler.removeCallbacks(this.updateRunnable);
    }

    public final void sendError(byte sessionId) {
        // Same frame type as sendMessage, but with 2 where a reply has 1, followed by four zero
        // bytes and no status or body. It is sent without checking for an acknowledgement.
        BleCommands.sendData(this.bleManager, 1, new byte[]{2, sessionId, 2, 0, 0, 0, 0});
    }

    /**
     * Builds an 8-byte header plus the body: type 2, session id, 1, status, then the body length
     * as an int. The status is written as its low eight bits, so 200 becomes 0xC8. Returns true
     * only if sendFrame returns a response that reports success.
     */
    public final boolean sendMessage(int sessionId, int statusCode, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 2);
        buffer.put((byte) sessionId);
        buffer.put((byte) 1);
        buffer.put((byte) statusCode);
        buffer.putInt(body.length);
        buffer.put(body);
        BandResponse response = BleCommands.sendFrame(this.bleManager, 1, null, buffer.array(), false, 0L);
        return response != null && response.isSuccess();
    }

    public final void scheduleDelayedUpdate() {
        synchronized (this.lock) {
            if (this.pendingUpdate && !this.suspended) {
                if (this.activeRequests.get() > 0) {
                    return;
                }
                this.handler.removeCallbacks(this.updateRunnable);
                // The delay is 15000 ms minus the time since the last activity, floored at 0.
                // Example: activity 4 s ago gives 11000 ms, and 20 s ago gives 0.
                this.handler.postDelayed(this.updateRunnable, Math.max(0L, 15000 - (SystemClock.elapsedRealtime() - this.lastActivityTime)));
            }
        }
    }
}
