/*
 * Keeps a connected band's weather settings in line with the phone's weather preferences and
 * answers the band's weather data requests. The low-level methods each send one command through
 * sendCommand and parse the little-endian reply: readStatus sends 1, readEntries sends 5,
 * readSettings sends 11, writeEntry sends 7 plus an entry, and isOkResponse sends 9 plus settings.
 * sendCommand first waits for the HTTP proxy module to go quiet. The flows syncWeather,
 * pushWeatherSettings and refreshWeather read status and settings and let pickSetting choose a
 * target entry. They then either push coordinates through the location module, write the target
 * and prune other entries, or fall back to a "notify" entry. A successful sync stores a
 * fingerprint of the place name and coordinates; buildResponse routes request paths to dataset
 * builders or handlers.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class WeatherSyncManager extends BandCommand2 {

    /**
     * UTF-8 is used both to hash the location fingerprint and to decode the zero-terminated
     * strings in band replies.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Last status read by syncWeather or refreshWeather. It is volatile so other threads see the
     * latest assignment.
     */
    public volatile WeatherState weatherState;
    /**
     * Wall-clock milliseconds of the last weather update request made by buildResponse. It is read
     * and written only inside synchronized(this).
     */
    public long lastUpdateTime;

    /**
     * Guards lastClearedKey, so that the check and the update in clearSettingsAsync happen as one
     * step.
     */
    public final Object lock = new Object();
    /**
     * Connection id for which a clear thread was last started. Long.MIN_VALUE marks that none has
     * started yet.
     */
    public long lastClearedKey = Long.MIN_VALUE;

    public WeatherSyncManager(BLEManager manager) {
        super(manager);
    }

    /**
     * True only when the stored flag is set and the primary entry is null or has an empty key.
     * Callers then end the sync without writing anything.
     */
    public static boolean shouldDiscard(WeatherSettings settings) {
        return SettingsHelper.getBoolean("") && !hasKey(settings.primary);
    }

    /**
     * Returns the lowercase-independent hex SHA-256 of "name|lat|lon", which lets later syncs
     * detect a changed place. Returns null when either coordinate is exactly zero or SHA-256 is
     * unavailable.
     */
    public static String computeSettingsHash(UserPreferences prefs) {
        double lat = prefs.getWeatherLat();
        double lon = prefs.getWeatherLong();

        // Uses ||, so a place lying exactly on the equator or on the prime meridian also yields
        // null and no fingerprint is stored.
        if (lat == 0 || lon == 0) {
            return null;
        }

        String location = prefs.getWeatherLocation();

        if (location == null) {
            location = "";
        }

        location = location.trim();

        location = location.replaceAll("",
                " ");

        // NFC normalization makes composed and decomposed forms of the same visible name hash to
        // the same bytes.
        location = Normalizer.normalize(location, Normalizer.Form.NFC);

        String latStr = String.valueOf(lat);

        // keep at most three decimals
        if (latStr.indexOf(".") != -1
                && latStr.length() > (latStr.indexOf(".") + 4)) {
            // This truncates rather than rounds. For example, 48.85661 gives "48.85661", with the
            // dot at index 2 and a length of 8, which is more than 6, so it becomes "48.856". A
            // value such as "12.5" is left as it is.
            latStr = latStr.substring(0, (latStr.indexOf(".") + 4));
        }

        String lonStr = String.valueOf(lon);

        if (lonStr.indexOf(".") != -1
                && lonStr.length() > (lonStr.indexOf(".") + 4)) {
            lonStr = lonStr.substring(0, (lonStr.indexOf(".") + 4));
        }

        // Example: "Paris", 48.85661 and 2.35222 give "Paris|48.856|2.352" before hashing.
        String combined = location + "|" + latStr + "|" + lonStr;

        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(combined.getBytes(UTF8_CHARSET));

            // A SHA-256 digest has 32 bytes, so the builder is sized for 64 characters, two per
            // byte.
            StringBuilder hexString = new StringBuilder(hash.length * 2);

            for (byte b : hash) {
                hexString.append(String.format("", b & 0xff));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns the primary entry only when the band reports version 2 or higher, reports enabled,
     * and the primary key ends in ",auto". Otherwise it returns null. It also updates the stored
     * helper state: reset plus clear for an old or disabled band, reset plus the stored key, value
     * and flag for an auto entry. A null status returns null without touching state. settings must
     * be non-null.
     */
    public static WeatherEntry pickSetting(WeatherState status, WeatherSettings settings) {
        if (status == null) return null;

        WeatherEntry value = settings.primary;

        if (status.version < 2 || !status.enabled) {
            SettingsHelper.reset();
            SettingsHelper.clear();

            return null;
        }

        // Example: the primary key "48.856,2.352,auto" is selected. updateLocation later compares
        // its first two comma fields with the current coordinates.
        if (value != null && value.key != null && value.key.endsWith(",auto")) {
            SettingsHelper.reset();

            String key = value.key;
            String autoValue = value.value;

            if (!TextUtils.isEmpty(key)) {
                SettingsHelper.setString("", key);
                SettingsHelper.setString("", autoValue != null ? autoValue : "");
            } else {
                SettingsHelper.clear();

                return value;
            }

            SettingsHelper.setBoolean("", true);

            return value;
        }

        // A primary with some other non-empty key also resets and clears the stored state. A null
        // or keyless primary returns null and leaves the state as it was.
        if (hasKey(value)) {
            SettingsHelper.reset();
            SettingsHelper.clear();

            return null;
        }

        return null;
    }

    /**
     * Returns the first 16 characters of the configured place name, passed through TextTrimmer, or
     * "" when no name is set. This value is the one the "notify" entry carries.
     */
    public static String getLocationKey(Context context, UserPreferences prefs) {
        String location = prefs.getWeatherLocation();

        if (TextUtils.isEmpty(location)) {
            return "";
        }

        // Example: "San Francisco Bay Area" (22 characters) is cut to "San Francisco Ba" before
        // trimming.
        String key = location.length() > 16 ? location.substring(0, 16) : location;

        return TextTrimmer.trimText(context, key, true);
    }

    /**
     * A null first argument gives false. second must be non-null because its key is read without a
     * check. Two null keys count as equal.
     */
    public static boolean isSameKey(WeatherEntry first, WeatherEntry second) {
        return first != null && TextUtils.equals(first.key, second.key);
    }

    public static boolean hasKey(WeatherEntry v) {
        return v != null && !TextUtils.isEmpty(v.key);
    }

    /**
     * True when the preferences cannot be obtained or hold no weather data. Only in that case does
     * clearSettingsAsync do anything.
     */
    public static boolean isWeatherUnavailable(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        return prefs == null || !prefs.hasWeatherData();
    }

    /**
     * Collects bytes up to a zero byte and decodes them as UTF-8, which leaves the buffer just
     * past the terminator. For example, 'a','b',0 gives "ab" and advances 3 bytes. If the buffer
     * runs out first it returns null, and callers reject the whole reply.
     */
    public static String readCString(ByteBuffer buffer) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        while (buffer.hasRemaining()) {
            int b = buffer.get() & 0xff;

            if (b == 0) {
                return new String(buf.toByteArray(), UTF8_CHARSET);
            }

            buf.write(b);
        }

        return null;
    }

    /**
     * Succeeds only when the reply payload is exactly two bytes and the second byte is 1. An empty
     * or null encoding fails without sending anything, and exceptions are logged and reported as
     * false.
     */
    public final boolean isOkResponse(WeatherSettings settings) {
        try {
            byte[] payload = settings.encode();

            if (payload == null || payload.length == 0) {
                return false;
            }

            BandResponse response = sendCommand(
                    CommonHelper.concatBytes(new byte[]{9}, payload));

            if (response == null || response.error) {
                return false;
            }

            byte[] data = response.getPayload();

            return data != null && data.length == 2 && data[1] == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes primary and secondary as separate settings commands, primary first. The secondary is
     * written only after a primary success, and only once ensureEntry has placed it in the band's
     * entry list. Absent slots count as success, so settings with neither slot return true.
     */
    public final boolean checkAndVerify(WeatherSettings settings) {
        WeatherEntry primary = settings.primary;
        WeatherEntry secondary = settings.secondary;

        boolean ok = true;

        if (primary != null) {
            ok = isOkResponse(new WeatherSettings(null, primary, null));
        }

        if (ok && secondary != null) {
            ok = ensureEntry(secondary)
                    && isOkResponse(new WeatherSettings(null, null, secondary));
        }

        return ok;
    }

    /**
     * The write result is ignored. Success is judged by rereading the settings and checking that
     * both slots now carry the entry's key. A failed reread gives false.
     */
    public final boolean setAndVerify(WeatherEntry entry) {
        isOkResponse(new WeatherSettings(null, null, entry));

        WeatherSettings verify = readSettings();

        return verify != null && isSameKey(verify.primary, entry) && isSameKey(verify.secondary, entry);
    }

    /**
     * Stores the latch so that onResponse and onRequestDone can count it down, then reads status
     * and settings. If either read fails, or shouldDiscard holds, it returns false with no writes
     * and no stored fingerprint.
     */
    public final boolean syncWeather(CountDownLatch latch) {
        this.latch = latch;

        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (prefs == null) {
            return false;
        }

        boolean ok;

        WeatherState status = readStatus();
        weatherState = status;

        WeatherSettings settings = readSettings();

        if (settings == null) {
            return false;
        }

        String newKey = getLocationKey(context, prefs);
        String currentHash = computeSettingsHash(prefs);

        String storedHash = SettingsHelper.getString("", null);

        if (currentHash != null) {
            // comparison result is not used
            TextUtils.equals(currentHash, storedHash);
        }

        // Fallback entry: the fixed key "notify" with the truncated place name as its value, used
        // in both slots of resetSettings.
        WeatherEntry resetEntry = new WeatherEntry("notify", newKey);
        WeatherSettings resetSettings = new WeatherSettings(null, resetEntry, resetEntry);

        if (status == null) {
            return false;
        }

        WeatherEntry target = pickSetting(status, settings);

        // The location push is not forced here, so a target whose key already matches the current
        // coordinates falls through to the write path below.
        if (target != null && updateLocation(target, false)) {
            new WeatherSettings(null, null, target);

            ok = true;
        } else if (target != null) {
            // Skips the write when the band's secondary already holds the target key. A
            // removeOtherEntries result of 0 means failure, and 1 or 2 mean success.
            boolean writeOk = isSameKey(settings.secondary, target) || setAndVerify(target);

            boolean removeOk = writeOk ? (removeOtherEntries(target) != 0) : false;

            new WeatherSettings(null, null, target);

            ok = writeOk && removeOk;
        } else if (shouldDiscard(settings)) {
            return false;
        } else if (status.version == 1) {
            // resetSettings is built with resetEntry as its primary, so fallback is the notify
            // entry. Version-1 bands get only a primary write.
            WeatherEntry fallback = resetSettings.primary != null ? resetSettings.primary : resetSettings.secondary;

            ok = isOkResponse(new WeatherSettings(null, fallback, null));
        } else {
            WeatherEntry currentSecondary = settings.secondary;

            // Makes sure the notify entry exists in the band's list before it is used as
            // secondary, unless the band's secondary is already keyed "notify".
            if (!hasKey(currentSecondary) || !TextUtils.equals(currentSecondary.key, "notify")) {
                if (resetSettings.secondary != null) {
                    ensureEntry(resetSettings.secondary);
                }
            }

            boolean updateOk = false;

            // The combined write is tried first. checkAndVerify's separate writes run only if that
            // single command fails.
            if (isOkResponse(resetSettings) || checkAndVerify(resetSettings)) {
                updateOk = true;
            }

            ok = updateOk;
        }

        // The fingerprint is stored only after success and only when one could be computed, which
        // needs both coordinates non-zero.
        if (ok && currentHash != null) {
            SettingsHelper.setString("", currentHash);
        }

        return ok;
    }

    /**
     * Before each command, polls every 100 ms while the module at index 1 of the channel table has
     * active requests or finished one less than 1500 ms ago. It gives up after 20000 ms and sends
     * anyway.
     */
    public final BandResponse sendCommand(byte[] payload) {
        final long MAX_WAIT = 20000;
        final long SETTLE_MS = 1500;

        HttpProxyHandler httpProxy = (HttpProxyHandler) bleManager.channelTable.getModule(1);

        // wait until pending proxy requests have settled, at most MAX_WAIT
        if (httpProxy != null) {
            long start = SystemClock.elapsedRealtime();
            long deadline = start + MAX_WAIT;

            try {
                // Example: no active requests and the last one ended 600 ms ago, so the loop
                // sleeps about nine times before the 1500 ms settle time has passed.
                while (httpProxy.activeRequests.get() > 0 || (SystemClock.elapsedRealtime() - httpProxy.lastRequestTime) < SETTLE_MS) {
                    if (SystemClock.elapsedRealtime() >= deadline) break;
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and waiting stops, but the frame is still
                // sent.
                Thread.currentThread().interrupt();
            }
        }

        return BleCommands.sendFrame(bleManager, 14, null, payload, true, 0L);
    }

    @Override
    public final void onResponse(BandCommandBase command, int type, byte[] data) {
        // The field is copied once, so a latch swapped in by another thread between the check and
        // countDown is not the one counted.
        final CountDownLatch latch = this.latch;

        if (data != null && data.length > 0 && latch != null) {
            latch.countDown();
        }
    }

    /**
     * Runs only when no weather data exists, and starts at most one clear thread per connection
     * id. The compare-and-set sits in the synchronized block, so concurrent callers for the same
     * connection cannot both pass.
     */
    public final void clearSettingsAsync() {
        Context context = bleManager.context;

        if (!isWeatherUnavailable(context)) {
            return;
        }

        final long current = bleManager.connectionId;

        synchronized (lock) {
            if (lastClearedKey == current) {
                return;
            }

            lastClearedKey = current;
        }

        // A daemon thread, so a pending clear does not keep the process alive.
        Thread t = new Thread(new BleTaskRunnable(this, current, context, 16), "WeatherSettingsClear");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns 0 for failure, 1 when something was written and verified, and 2 when the band
     * already matched. For an auto target it writes the target if the secondary differs, then
     * prunes other entries. Otherwise it may rewrite the notify settings and then calls writeEntry
     * for each non-notify entry.
     */
    public final int pushWeatherSettings() {
        Context context = bleManager.context;

        WeatherState status = readStatus();

        if (status == null) {
            return 0;
        }

        WeatherSettings settings = readSettings();

        if (settings == null) {
            return 0;
        }

        WeatherEntry secondary = settings.secondary;
        WeatherEntry first = pickSetting(status, settings);

        if (first != null) {
            if (!isSameKey(secondary, first) && !setAndVerify(first)) {
                return 0;
            }

            int removed = removeOtherEntries(first);

            if (removed == 0) {
                return 0;
            }

            // Example: the band's secondary already equals the target and removeOtherEntries found
            // no other entries to write (returned 2), so nothing was changed and the result is 2.
            if (isSameKey(secondary, first) && removed == 2) {
                return 2;
            }

            return 1;
        }

        if (shouldDiscard(settings)) {
            return 0;
        }

        boolean result = true;

        ArrayList<WeatherEntry> list = getNonNotifyEntries();

        boolean success = list != null;

        WeatherEntry primary = settings.primary;

        // Notify-only means the primary is keyed "notify" and the secondary is either absent or
        // also keyed "notify".
        boolean isNotifyOnly = (primary != null && TextUtils.equals(primary.key, "notify"))
                && (secondary == null || TextUtils.equals(secondary.key, "notify"));

        // The work is skipped, returning 2, only when the list was read, holds no non-notify
        // entries, and the settings are notify-only.
        if (!success || !list.isEmpty() || !isNotifyOnly) {
            if (!isNotifyOnly) {
                Context ctx = bleManager.context;
                UserPreferences prefs = UserPreferences.getInstance(ctx);

                if (prefs == null) {
                    result = false;
                } else {
                    WeatherEntry reset = new WeatherEntry("notify", getLocationKey(ctx, prefs));

                    // The status is reread so that the version check reflects the band right now,
                    // not the value read at the start.
                    WeatherState freshStatus = readStatus();

                    if (freshStatus == null) {
                        result = false;
                    } else if (freshStatus.version == 1) {
                        result = isOkResponse(new WeatherSettings(null, reset, null));
                    } else {
                        ensureEntry(reset);

                        WeatherSettings next = new WeatherSettings(null, reset, reset);

                        boolean success2 = isOkResponse(next) || checkAndVerify(next);

                        result = success2;
                    }
                }

                // The list is reread so the loop acts on entries as they stand after the settings
                // update. A failed reread returns 0 even if that update succeeded.
                list = getNonNotifyEntries();
            }

            if (list == null) {
                return 0;
            }

            // A failed write marks the result false, but the loop goes on through the remaining
            // entries.
            for (WeatherEntry item : list) {
                boolean success3 = writeEntry(item, false);

                if (!success3) {
                    result = false;
                }
            }

            return result ? 1 : 0;
        }

        return 2;
    }

    /**
     * Calls writeEntry for every listed entry whose key differs from value and ignores those
     * results. It then rereads the list and succeeds only if every remaining entry has value's
     * key. Returns 0 on a read failure or leftovers, 1 if any writes were sent, and 2 if none were
     * needed. Example: [notify, target] writes notify, and a reread showing [target] gives 1.
     */
    public final int removeOtherEntries(WeatherEntry value) {
        ArrayList<WeatherEntry> entries = readEntries();

        if (entries == null) {
            return 0;
        }

        boolean exists = false;

        for (WeatherEntry e : entries) {
            if (isSameKey(e, value)) continue;

            writeEntry(e, false);
            exists = true;
        }

        entries = readEntries();

        if (entries == null) {
            return 0;
        }

        for (WeatherEntry e : entries) {
            if (!isSameKey(e, value)) return 0;
        }

        return exists ? 1 : 2;
    }

    /**
     * Runs pushWeatherSettings and ignores its result, waits 400 ms, then rereads status.
     * Version-1 bands are handed to syncWeather with no latch, which also sets the latch field to
     * null. Other bands follow syncWeather's choices but force the location push.
     */
    public final boolean refreshWeather() {
        pushWeatherSettings();

        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);

        boolean ok = false;

        if (prefs != null) {
            WeatherState status = readStatus();
            weatherState = status;

            if (status != null) {
                if (status.version == 1) {
                    ok = syncWeather(null);
                } else {
                    WeatherSettings settings = readSettings();

                    if (settings != null) {
                        WeatherEntry entry = pickSetting(status, settings);

                        if (entry != null) {
                            // With force true, updateLocation skips both the key comparison and
                            // the same-position check and always sends.
                            boolean locationOk = updateLocation(entry, true);

                            boolean addOk;

                            if (locationOk) {
                                addOk = true;
                            } else {
                                addOk = (isSameKey(settings.secondary, entry) || setAndVerify(entry))
                                        && removeOtherEntries(entry) != 0;

                                readSettings();
                            }

                            ok = addOk;
                        } else if (!shouldDiscard(settings)) {
                            // Fallback when no auto target exists. Each of the four writes below
                            // is evaluated into its own variable before the final ||, so all of
                            // them are sent, and any single success counts.
                            WeatherEntry reset = new WeatherEntry("notify", getLocationKey(context, prefs));

                            boolean primaryOk = isOkResponse(new WeatherSettings(null, reset, null));
                            boolean bothOk = isOkResponse(new WeatherSettings(null, reset, reset));
                            boolean secondaryOk = isOkResponse(new WeatherSettings(null, null, reset));

                            writeEntry(reset, true);

                            boolean retryOk = isOkResponse(new WeatherSettings(null, null, reset));

                            readSettings();

                            ok = primaryOk || bothOk || secondaryOk || retryOk;
                        }

                        // In this method the fingerprint is stored only on the version-2-or-higher
                        // path. The version-1 path stores it inside syncWeather.
                        String currentHash = computeSettingsHash(prefs);

                        if (ok && currentHash != null) {
                            SettingsHelper.setString("", currentHash);
                        }
                    }
                }
            }
        }

        // This raw command is sent however the sync went, including when prefs or status were
        // missing. Its exceptions are only logged.
        try {
            BleCommands.sendRawCommand(
                    bleManager,
                    1,
                    null,
                    new byte[]{},
                    false
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }

    /** A weather request of the watch was answered: a sync waiting for it goes on. */
    public final void onRequestDone() {
        CountDownLatch waiting = latch;
        if (waiting != null) {
            waiting.countDown();
        }
    }

    /**
     * Answers a band request for path src with query map qs. Disabled weather gives a 404 with
     * -2002, and missing data gives -2001. Both dataset branches test prefixes derived from
     * datasetsPrefix, and the first match wins. Other routes must match exactly, and anything
     * unmatched ends in the final 404.
     */
    public final JsonBodyBase buildResponse(BLEManager manager, String src, HashMap qs) {
        UserPreferences prefs = UserPreferences.getInstance(manager.context);

        boolean disabled = prefs.isWeatherDisable();
        prefs.hasWeatherData();
        prefs.getWeatherDataParsed();

        if (disabled) {
            return new ErrorResponse(404, -2002, "Weather disabled");
        } else {
            WeatherHelper helper = WeatherHelper.INSTANCE;

            // Refresh requests are throttled to one per 300000 ms, so frequent band requests do
            // not each start a weather download.
            if (WeatherHelper.shouldRefresh(prefs)) {
                synchronized (this) {
                    long now = System.currentTimeMillis();

                    // Example: last request at t. A call at t+200000 sends nothing, while a call
                    // at t+300001 sends one and moves lastUpdateTime forward.
                    if (now - lastUpdateTime > 300000L) {
                        lastUpdateTime = System.currentTimeMillis();
                        helper.requestWeatherUpdate(manager.context);
                    }
                }
            }

            if (!prefs.hasWeatherData()) {
                return new ErrorResponse(404, -2001, "Weather data unavailable");
            } else {
                String datasetsPrefix = new String(new byte[]{});
                String dailyRoute = new String(new byte[]{});
                String forecastRoute = new String(new byte[]{});
                String indicesRoute = new String(new byte[]{});
                String hourlyRoute = new String(new byte[]{});
                String tideRoute = new String(new byte[]{});
                String airQualityRoute = new String(new byte[]{});
                String countParam = new String(new byte[]{});
                String datasetsParam = new String(new byte[]{});

                if (src.startsWith(datasetsPrefix.replace("", ""))) {
                    String datasets = null;
                    String datasetsValue = (String) qs.get(datasetsParam);

                    if (datasetsValue != null) {
                        datasets = datasetsValue;
                    }

                    if (TextUtils.isEmpty(datasets)) {
                        return new ErrorResponse(404, -2001, "Not found datasets");
                    } else {
                        try {
                            JsonBody daily = new JsonBody();
                            Weather weatherWatch = prefs.getWeatherDataParsed();

                            // Names are split on commas and trimmed, and each one adds an object
                            // under that same name. Hourly and daily datasets with no data use an
                            // empty dataset labelled "hours" or "days".
                            for (String datasetName : datasets.split(",")) {
                                String id = datasetName.trim();

                                if (id.equals("place")) {
                                    daily.add(id, WeatherJsonBuilder.buildPlace(prefs, src));

                                    continue;
                                }

                                if (id.equals("hourlyWeather")) {
                                    if (!weatherWatch.hasCurrentData()) {
                                        daily.add(id, WeatherJsonBuilder.buildEmptyDataset(weatherWatch, "hours"));
                                        continue;
                                    } else {
                                        daily.add(id, WeatherJsonBuilder.buildHourlyWeather(prefs, weatherWatch));
                                        continue;
                                    }
                                }

                                if (id.equals("hourlyAirQuality")) {
                                    daily.add(id, WeatherJsonBuilder.buildHourlyAirQuality(weatherWatch));
                                    continue;
                                }

                                if (id.equals("dailyWeather")) {
                                    if (weatherWatch.forecasts.isEmpty()) {
                                        daily.add(id, WeatherJsonBuilder.buildEmptyDataset(weatherWatch, "days"));
                                        continue;
                                    } else {
                                        daily.add(id, WeatherJsonBuilder.buildDailyWeather(prefs, weatherWatch));
                                        continue;
                                    }
                                }

                                if (id.equals("dailyIndices")) {
                                    daily.add(id, WeatherJsonBuilder.buildDailyIndices(weatherWatch));
                                    continue;
                                }

                                if (id.equals("dailyAirQuality")) {
                                    daily.add(id, WeatherJsonBuilder.buildDailyAirQuality(weatherWatch));
                                    continue;
                                }

                                if (id.equals("dailyTide")) {
                                    daily.add(id, WeatherJsonBuilder.buildEmptyDataset(weatherWatch, "days"));
                                    continue;
                                }

                                // Any name not handled above still gets an entry: metadata plus an
                                // empty items array.
                                JsonObject payload = new JsonObject();
                                payload.add("metadata", WeatherJsonBuilder.buildMetadata(1, weatherWatch));
                                payload.add("items", new JsonArray());

                                daily.add(id, payload);
                            }

                            // An exception while building any dataset discards the partial result
                            // and returns a 404.
                            return daily;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new ErrorResponse(404, -2001, "Not found");
                        }
                    }
                } else if (src.startsWith(datasetsPrefix)) {
                    String datasets = (String) qs.get(datasetsParam);

                    if (TextUtils.isEmpty(datasets)) {
                        return new ErrorResponse(404, -2001, "Not found datasets");
                    }

                    String[] datasetArr = datasets.split(",");
                    // Example: "/a/b/c/48.85/2.35" splits into six parts, "", "a", "b", "c",
                    // "48.85" and "2.35", so lat is "48.85" and lon is "2.35".
                    String[] parts = src.split("/");

                    String lat = null;
                    String lon = null;

                    // use the path coordinates only when both parse as numbers
                    if (parts.length >= 6) {
                        String latPart = parts[4];
                        String lonPart = parts[5];

                        if (latPart != null && !latPart.isEmpty() && lonPart != null && !lonPart.isEmpty()) {
                            try {
                                Double.parseDouble(latPart);
                                Double.parseDouble(lonPart);

                                lat = latPart;
                                lon = lonPart;
                            } catch (Exception e) {
                                lat = null;
                                lon = null;
                            }
                        }
                    }

                    try {
                        WeatherForecast2 result = new WeatherForecast2();
                        Weather weather = prefs.getWeatherDataParsed();

                        // Unlike the JSON branch, these names are not trimmed. "dailyAirQuality"
                        // is skipped, and any other unknown name is put into extras as an empty
                        // dataset.
                        for (String ix : datasetArr) {
                            if (ix.equals("hourlyWeather")) {
                                if (!weather.hasCurrentData()) {
                                    result.hourlyWeather = new WeatherReport();
                                } else {
                                    result.hourlyWeather = WeatherReport.create(prefs, weather);
                                }
                            } else if (ix.equals("place")) {
                                if (lat == null) {
                                    result.place = WeatherLocation.fromPreferences(prefs, (String) null, (String) null);
                                } else {
                                    result.place = WeatherLocation.fromPreferences(prefs, lat, lon);
                                }
                            } else if (ix.equals("hourlyAirQuality")) {
                                result.hourlyAirQuality = HourlyAirQualityDataset.create(prefs);
                            } else if (ix.equals("dailyWeather")) {
                                if (weather.forecasts.isEmpty()) {
                                    result.dailyWeather = new ReportPayload();
                                } else {
                                    result.dailyWeather = ReportPayload.buildReport(prefs, weather);
                                }
                            } else if (ix.equals("dailyIndices")) {
                                result.dailyIndices = new DailyIndicesDataset();
                            } else if (ix.equals("dailyTide")) {
                                result.dailyTide = new DailyTideDataset();
                            } else if (!ix.equals("dailyAirQuality")) {
                                result.extras.put(ix, new EmptyDataset());
                            }
                        }

                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new ErrorResponse(404, -2001, "Not found");
                    }
                } else if (src.equals(dailyRoute)) {
                    // The default is 10 days. A count value that is not a number throws
                    // NumberFormatException out of this method, because the parse here is not
                    // caught.
                    int d = 10;
                    String daysString = (String) qs.get(countParam);

                    if (daysString != null) {
                        d = Integer.parseInt(daysString);
                    }

                    Weather p2 = prefs.getWeatherDataParsed();

                    // With no forecasts this falls through to the final 404.
                    if (!p2.forecasts.isEmpty()) {
                        return new DailyWeatherHandler(prefs, p2, d);
                    }
                } else {
                    if (src.equals(forecastRoute)) {
                        String days = (String) qs.get(countParam);

                        // Default counts: 3 days for the forecast, 72 for "hours" on the hourly
                        // route, and 10 days for air quality. Each is parsed without a catch.
                        int d = days != null ? Integer.parseInt(days) : 3;
                        return new ForecastHandler(prefs, d);
                    }

                    if (src.equals(indicesRoute)) {
                        Weather weather = prefs.getWeatherDataParsed();

                        if (weather.hasCurrentData()) {
                            return new IndicesHandler(prefs, weather.current);
                        }
                    } else if (src.equals(hourlyRoute)) {
                        Weather weather = prefs.getWeatherDataParsed();

                        if (weather.hasCurrentData()) {
                            String hours = (String) qs.get("hours");
                            int h = hours != null ? Integer.parseInt(hours) : 72;

                            return new HourlyHandler(prefs, weather, h);
                        }
                    } else {
                        if (src.equals(tideRoute)) {
                            return new TideHandler();
                        }

                        if (src.equals(airQualityRoute)) {
                            String days = (String) qs.get(countParam);

                            int d = days != null ? Integer.parseInt(days) : 10;

                            return new AirQualityHandler(prefs, d);
                        }
                    }
                }

                // Reached for unmatched routes, and for the daily, indices or hourly routes when
                // their data is missing.
                return new ErrorResponse(404, -2001, "Not found");
            }
        }
    }

    /**
     * Sends byte 7 followed by the entry's encoding. Success needs the same two-byte reply with 1
     * as the second byte, and exceptions give false.
     */
    public final boolean writeEntry(WeatherEntry entry, boolean forced) {
        try {
            byte[] actionId = new byte[]{7};
            byte[] entryPayload = new byte[]{};

            byte[] payload = CommonHelper.concatBytes(
                    CommonHelper.concatBytes(actionId, entry.encode()),
                    entryPayload
            );

            BandResponse response = sendCommand(payload);

            if (response == null || response.error) {
                return false;
            }

            byte[] data = response.getPayload();

            return data != null && data.length == 2 && data[1] == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Acts only when prefs exist, module 49 is present and at least one coordinate is non-zero.
     * Returns true only after both location requests succeed. Callers treat false as a cue to fall
     * back to writing the entry.
     */
    public final boolean updateLocation(WeatherEntry entry, boolean force) {
        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (prefs != null && bleManager.channelTable.hasModule(49)) {
            double lat = prefs.getWeatherLat();
            double lon = prefs.getWeatherLong();

            if (lat != 0 || lon != 0) {
                if (!force && entry.key != null) {
                    // The limit -1 keeps trailing empty fields, so "48.856,2.352," still splits
                    // into three parts.
                    String[] parts = entry.key.split(",", -1);

                    if (parts.length == 3) {
                        try {
                            double k1 = Double.parseDouble(parts[0]);
                            double k2 = Double.parseDouble(parts[1]);

                            // Example: key "48.856,2.352,auto" against lat 48.8566 and lon 2.3522
                            // gives differences of 0.0006 and 0.0002, both within 0.001, so
                            // nothing is sent. Non-numeric fields skip this check and go on to
                            // send.
                            if (!(Math.abs(k1 - lat) > 0.001)
                                    && !(Math.abs(k2 - lon) > 0.001)) {
                                return false;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                LocationUpdater handler = (LocationUpdater) bleManager.channelTable.getModule(49);

                if (handler != null) {
                    synchronized (handler.lock) {
                        // Coordinates are scaled by 3e6 and truncated toward zero, so 48.8566
                        // becomes 146569800. Even a longitude of 180 (540000000) fits in an int.
                        int iLat = (int) (lat * 3e6);
                        int iLon = (int) (lon * 3e6);

                        // Unless forced, an update is skipped when the handler is locked at the
                        // same scaled position.
                        boolean needUpdate = force
                                || !handler.locked
                                || handler.lastLat != iLat
                                || handler.lastLng != iLon;

                        if (needUpdate) {
                            long now = System.currentTimeMillis();

                            // locked is cleared before sending, so any failure below leaves it
                            // false and the next call sends again.
                            handler.locked = false;

                            int OFFSET = 150000;

                            // send a shifted position first, then the real one
                            boolean step = handler.requestLocation(iLat + OFFSET, iLon + OFFSET, now - 1000);

                            if (step) {
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();

                                    // An interrupt during the pause aborts with locked still false
                                    // and the interrupt flag restored.
                                    return false;
                                }

                                step = handler.requestLocation(iLat, iLon, System.currentTimeMillis());

                                if (step) {
                                    // Recording the scaled position under handler.lock lets a
                                    // later unforced call at the same coordinates skip sending.
                                    handler.locked = true;
                                    handler.lastLat = iLat;
                                    handler.lastLng = iLon;

                                    return true;
                                }

                                return false;
                            }

                            return false;
                        }

                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Byte 1 of the reply is the unsigned version. Versions 2 and above need a third byte, and
     * enabled is true only when that byte equals 1. Example: [x, 2, 1] gives version 2, enabled. A
     * two-byte reply for version 0 or 1 gives enabled false.
     */
    public final WeatherState readStatus() {
        try {
            byte[] payload = new byte[]{1};

            BandResponse response = sendCommand(payload);

            if (response == null || !response.hasPayload()) {
                return null;
            }

            byte[] data = response.getPayload();

            if (data == null || data.length < 2) {
                return null;
            }

            int version = (data[1] & 255);

            if (version >= 2 && data.length < 3) {
                return null;
            }

            boolean enabled = data.length > 2 && data[2] == 1;

            return new WeatherState(version, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the list cannot be read. Null elements are kept, and only entries keyed
     * "notify" are dropped.
     */
    public final ArrayList<WeatherEntry> getNonNotifyEntries() {
        ArrayList<WeatherEntry> all = readEntries();
        if (all == null) return null;

        ArrayList<WeatherEntry> out = new ArrayList<>();

        for (WeatherEntry e : all) {
            if (e != null && TextUtils.equals(e.key, "notify")) {
                continue;
            }

            out.add(e);
        }

        return out;
    }

    /**
     * Reply layout: one skipped byte, a status byte that must be 1, an unsigned count (0 to 255),
     * then count pairs of zero-terminated key and value strings. Example: [x, 1, 1, 'k', 0, 'v',
     * 0] gives one entry, key "k" and value "v".
     */
    public final ArrayList<WeatherEntry> readEntries() {
        try {
            byte[] payload = new byte[]{5};

            BandResponse response = sendCommand(payload);

            if (response == null || !response.hasPayload()) {
                return null;
            }

            byte[] data = response.getPayload();

            if (data == null || data.length < 3) {
                return null;
            }

            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

            buf.get();

            int status = (buf.get() & 255);
            if (status != 1) return null;

            int count = buf.get() & 255;

            ArrayList<WeatherEntry> list = new ArrayList<>(count);

            // A single truncated string makes the whole list null rather than partial. Bytes after
            // the last pair are ignored.
            for (int i = 0; i < count; i++) {
                String key = readCString(buf);
                String value = readCString(buf);

                if (key == null || value == null) {
                    return null;
                }

                list.add(new WeatherEntry(key, value));
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reply layout: one skipped byte, a status byte that must be 1, then a 4-byte little-endian
     * flag word. Bit 1 adds an enabled byte, bit 2 a primary key/value pair and bit 4 a secondary
     * pair, in that order. Example: flags 6 reads primary then secondary and leaves enabled null.
     */
    public final WeatherSettings readSettings() {
        try {
            byte[] payload = new byte[]{11};
            BandResponse response = sendCommand(payload);

            if (response == null || !response.hasPayload()) {
                return null;
            }

            byte[] data = response.getPayload();

            // Six bytes is the minimum: two header bytes plus the four-byte flag word.
            if (data == null || data.length < 6) {
                return null;
            }

            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

            buf.get();

            int status = buf.get() & 255;

            if (status != 1) return null;

            int flags = buf.getInt();

            WeatherEntry primary = null;
            WeatherEntry secondary = null;

            Boolean enabled = null;

            // Each optional field is read only if its flag bit is set. A field that is flagged but
            // truncated rejects the whole reply.
            if ((flags & 1) != 0) {
                if (!buf.hasRemaining()) return null;
                enabled = (buf.get() & 255) != 0;
            }

            if ((flags & 2) != 0) {
                String key = readCString(buf);
                String value = readCString(buf);

                primary = (key != null && value != null)
                        ? new WeatherEntry(key, value)
                        : null;

                if (primary == null) return null;
            }

            if ((flags & 4) != 0) {
                String key = readCString(buf);
                String value = readCString(buf);

                secondary = (key != null && value != null)
                        ? new WeatherEntry(key, value)
                        : null;

                if (secondary == null) return null;
            }

            return new WeatherSettings(enabled, primary, secondary);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true without writing when the band's list already holds an entry with the same key.
     * Otherwise, including when the list cannot be read, it writes the entry and returns that
     * write's result.
     */
    public final boolean ensureEntry(WeatherEntry entry) {
        ArrayList<WeatherEntry> items = readEntries();

        if (items != null) {
            for (WeatherEntry item : items) {
                if (TextUtils.equals(item.key, entry.key)) {
                    return true;
                }
            }
        }

        return writeEntry(entry, true);
    }
}
