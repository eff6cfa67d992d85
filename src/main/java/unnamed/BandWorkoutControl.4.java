package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class BandWorkoutControl extends BandCommandBase {
    public long pendingSince;
    public volatile boolean stopped;
    public long startTime;
    public int retryCount;
    public WorkerThread workerThread;
    public volatile boolean busy;
    public WorkerThread backgroundThread;
    public volatile boolean cancelled;
    public int sequence;
    public boolean initialized;
    public int protocolVersion;
    public long lastEventTime;
    public int chunkSize;
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public final AtomicLong lastTick = new AtomicLong();
    public final ThreadLocal threadState = new ThreadLocal<>();
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public byte sequenceByte = 1;
    public boolean pendingFlag = false;

    public final void subscribeCharacteristics(boolean detailed) {
        BLEManager manager = this.manager;
        UserPreferences settings = UserPreferences.getInstance(manager.context);
        try {
            manager.subscribeUuid(GattUuids.CONFIGURATION);
            manager.subscribeUuid(GattUuids.CONTROL);
            if (detailed) {
                manager.subscribeUuid(GattUuids.SENSOR_DATA);
            }
            manager.subscribeUuid(GattUuids.STEPS);
            manager.subscribeUuid(GattUuids.HEART_RATE);
            String fw = Constants.value;
            manager.subscribeUuid(GattUuids.CUSTOM);
            manager.subscribeUuid(GattUuids.BATTERY);
            if (settings.isVersionThreeOrFour()) {
                manager.subscribeUuid(GattUuids.EXTRAS);
            }
            manager.subscribeUuid(GattUuids.NOTIFICATIONS);
            manager.subscribeUuid(GattUuids.CALL_CONTROL);
            manager.subscribeUuid(GattUuids.MUSIC_CONTROL);
            if (FirmwareLimitUtils.isAutoSyncAllowed(settings)) {
                manager.subscribeUuid(GattUuids.CONTROL);
            }
        } catch (Exception ex) {
        }
    }

    public void pushWeatherData(boolean force, boolean noTimeout) {
        ArrayList packets = getWorkoutPackets(manager.context, force, noTimeout);
        manager.runTaskList(packets);
    }

    @Override
    public void readStatus() {
        UUID UUID_STATUS = GattUuids.STATUS;
        BLEManager manager = this.manager;
        BluetoothGattCharacteristic characteristic = manager.findCharacteristic(UUID_STATUS);
        try {
            manager.readCharacteristic(characteristic);
        } catch (Exception ex) {
        }
    }

    public final void sendText(String text) {
        BLEManager manager = this.manager;
        manager.handleConnectFailure(manager.getCurrentTimestamp(), text);
    }

    public void sendDeviceSetup(boolean softReset) {
        BLEManager manager = this.manager;
        if (softReset) {
            sendResetWrites();
            try {
                BluetoothGattCharacteristic characteristic = manager.findCharacteristic(GattUuids.CONFIGURATION);
                manager.writeCharacteristic(characteristic, new byte[]{});
                manager.writeCharacteristic(characteristic, new byte[]{});
                manager.writeCharacteristic(characteristic, new byte[]{});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        try {
            manager.writeByUuid(GattUuids.CALL_CONTROL, new byte[]{});
        } catch (Exception ex) {
        }
        try {
            BluetoothGattCharacteristic characteristic = manager.findCharacteristic(GattUuids.CONFIGURATION);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{});
                byte[] nameBytes = adapter.getName().getBytes(CommonHelper.utf8Charset);
                out.write(nameBytes);
                out.write((byte) 0);
                manager.writeCharacteristic(characteristic, out.toByteArray());
            }
            manager.writeCharacteristic(characteristic, new byte[]{});
            manager.writeCharacteristic(characteristic, new byte[]{});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendUnitsConfig() {
        BLEManager manager = this.manager;
        Context context = manager.context;
        manager.runTaskList(PacketBuilder.build((byte) 0, new int[]{10, 0}, true, false));
    }

    @Override
    public boolean checkCharacteristic() {
        BluetoothGattCharacteristic characteristic = this.manager.findCharacteristic(GattUuids.CALL_CONTROL);
        this.manager.refreshCharacteristic(characteristic);
        if (characteristic != null) {
            return this.manager.writeCharacteristic(characteristic, GattUuids.CALL_CONTROL_PAYLOAD);
        }
        return false;
    }

    public final void runGuarded(long timestamp) {
        isOnBleThread();
        if (!isTimestampCurrent(timestamp)) return;
        synchronized (stateLock) {
            if (state != 1) return;
        }
        if (!lastTick.compareAndSet(timestamp, timestamp + 1L)) return;
        if (!isOnBleThread()) {
            postRunnable(new RetryTask(this, 22));
            return;
        }
        Long previous = (Long) threadState.get();
        threadState.set(timestamp + 1L);
        try {
            resetSyncState(true, false);
        } finally {
            if (previous == null) {
                threadState.remove();
            } else {
                threadState.set(previous);
            }
        }
    }

    public final void syncAlarms() {
        BLEManager manager = this.manager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        for (Map.Entry entry : (Set<Map.Entry>) prefs.getRemindersToNotify().entrySet()) {
            String key = (String) entry.getKey();
            Reminder reminder = (Reminder) entry.getValue();
            if (reminder.isNativeReminder()) {
                if (!reminder.isDisabled()) {
                    manager.syncReminder(reminder, false, key, false);
                }
            }
        }
    }

    public void sendWorkoutTypes() {
        ArrayList resultList = new ArrayList();
        BLEManager manager = this.manager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        int[] pattern = prefs.getNotificationsDefaultVibration().getPattern();
        if (pattern != null && pattern.length != 0) {
            ArrayList packets = PacketBuilder.build((byte) 8, pattern, true, false);
            resultList = packets;
        }
        manager.runTaskList(resultList);
    }

    @Override
    public final int getProtocolVersion() {
        return protocolVersion;
    }

    public final boolean shouldSend(int type, FilterCriteria filter) {
        AlarmHelper3 helper = this.alarmHelper;
        long current = getCurrentTime();
        boolean matches;
        synchronized (helper) {
            matches = helper.enabled && helper.checkAlarm(current, type, filter);
        }
        return matches && isPendingResponse(getCurrentTime(), type, filter);
    }

    public final boolean isReady() {
        return !this.stopped && this.state == 1;
    }

    public final boolean sendWeatherForecast(UserPreferences preferences, Weather current, ArrayList forecast) {
        List forecastItems = forecast;
        UUID UUID_CHARACTERISTIC_AMAZFIT_SERVICE = GattUuids.CHARACTERISTIC_AMAZFIT_SERVICE;
        BLEManager manager = this.manager;
        BluetoothGattCharacteristic characteristic = manager.findCharacteristic(UUID_CHARACTERISTIC_AMAZFIT_SERVICE);
        Context context = manager.context;
        long timestamp60Back = System.currentTimeMillis() - 60000L * 6L;
        String location = Constants.value;
        boolean success;
        ByteArrayOutputStream mainPacket;
        byte encodedTime;
        String summary;
        boolean hasCurrent;
        try {
            boolean sendLocation = preferences.isZdOrLdDevice();
            success = true;
            if (sendLocation) {
                String weatherLocation = preferences.getWeatherLocation();
                boolean locationEmpty = weatherLocation.isEmpty();
                if (!locationEmpty) {
                    String limitedLocation = TextTrimmer.trimText(context, weatherLocation, true);
                    byte[] weatherText = CommonHelper.truncateUtf8(28, limitedLocation).trim().getBytes("UTF-8");
                    ByteArrayOutputStream weatherPacket = new ByteArrayOutputStream();
                    weatherPacket.write((byte) 8);
                    weatherPacket.write(weatherText);
                    weatherPacket.write((byte) 0);
                    byte[] packetBytes = weatherPacket.toByteArray();
                    success = sendDataB(false, packetBytes);
                }
            }
            mainPacket = new ByteArrayOutputStream();
            mainPacket.write((byte) 1);
            byte[] timeBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (timestamp60Back / 1000L)).array();
            mainPacket.write(timeBytes);
            Calendar mainCal = Calendar.getInstance();
            mainCal.setTimeInMillis(timestamp60Back);
            encodedTime = SyncTimeRange.encodeTime(context, mainCal);
            mainPacket.write(encodedTime);
            int forecastSize = forecast.size();
            mainPacket.write((byte) forecastSize);
            summary = "";
            hasCurrent = current.hasCurrentData();
        } catch (Exception ex) {
            return false;
        }
        // Both stay 0 when reading the current conditions fails before they are set
        int tempValue = 0;
        byte iconCode = 0;
        if (hasCurrent) {
            try {
                TempRange currentData = current.current;
                TempRange firstForecast = forecast.isEmpty() ? null : (TempRange) forecast.get(0);
                iconCode = WeatherIcons.getIconCode(preferences, currentData.iconCode);
                if (preferences.isWeatherTranslateDisable()) {
                    summary = currentData.summary;
                    if (TextUtils.isEmpty(summary)) {
                        summary = currentData.summaryAlt;
                    }
                } else {
                    summary = WeatherIcons.getIconText(context, currentData.iconCode, currentData.condition);
                }
                if (summary.length() > 18) {
                    summary = summary.substring(0, 18);
                }
                summary = TextTrimmer.trimText(context, summary, true);
                tempValue = Math.round(currentData.temp);
                float tempFloat = (float) tempValue;
                if (tempFloat < currentData.minTemp || tempFloat > currentData.maxTemp) {
                    tempValue = WeatherHelper.convertTemperature(preferences, tempValue, currentData);
                }
                mainPacket.write(iconCode);
                mainPacket.write(iconCode);
                if (preferences.getWeatherProvider() != 0 || firstForecast == null) {
                    mainPacket.write((byte) (int) currentData.maxTemp);
                    mainPacket.write((byte) (int) currentData.minTemp);
                } else {
                    mainPacket.write((byte) (int) Math.max(firstForecast.maxTemp, currentData.maxTemp));
                    mainPacket.write((byte) (int) Math.min(firstForecast.minTemp, currentData.minTemp));
                }
                byte[] summaryBytes = summary.getBytes("UTF-8");
                mainPacket.write(summaryBytes);
                mainPacket.write((byte) 0);
                ByteArrayOutputStream extraPacket = new ByteArrayOutputStream();
                String humidityLabel = TextTrimmer.trimText(context, context.getString(R.string.humidity), true);
                boolean isZdLd = preferences.isZdOrLdDevice();

                if (!isZdLd) {
                    extraPacket.write((byte) 4);
                    byte[] dataBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt((int) (timestamp60Back / 1000L)).array();
                    extraPacket.write(dataBytes);
                    extraPacket.write(encodedTime);
                    extraPacket.write((byte) Math.round(currentData.humidity));
                    extraPacket.write((byte) 0);
                    dataBytes = humidityLabel.getBytes("UTF-8");
                    extraPacket.write(dataBytes);
                    extraPacket.write((byte) 0);
                    // Pad the packet to at least 18 bytes
                    int packetSize = extraPacket.size();
                    while (packetSize < 18) {
                        extraPacket.write((byte) 0);
                        packetSize++;
                    }
                    dataBytes = extraPacket.toByteArray();
                    sendDataB(false, dataBytes);
                } else {
                    int humidityTime = (int) (timestamp60Back / 1000L);
                    int usedHumidity = Math.round(currentData.humidity);
                    int infoHumidity = current.current.detailInfo.value;
                    boolean bandInfoSet = preferences.isBandInfoSet();
                    if (bandInfoSet) {
                        if (infoHumidity >= 0) {
                            usedHumidity = infoHumidity;
                        }
                    }

                    extraPacket.write((byte) 4);
                    byte[] humTimeBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt(humidityTime).array();
                    extraPacket.write(humTimeBytes);
                    extraPacket.write(encodedTime);
                    extraPacket.write((byte) usedHumidity);
                    extraPacket.write((byte) (usedHumidity >> 8));
                    byte[] dataBytes = humidityLabel.getBytes();
                    extraPacket.write(dataBytes);
                    extraPacket.write((byte) 0);
                    if (success) {
                        dataBytes = extraPacket.toByteArray();
                        success = sendDataB(false, dataBytes);
                    }
                }
                boolean isForecastEmpty = forecast.isEmpty();
                if (!isForecastEmpty) {
                    forecastItems = forecast.subList(1, forecast.size());
                }
                if (preferences.isBandInfoSet()) {
                    TempRange forecastCurrent = current.current;
                    if (forecastCurrent.sunriseEpoch > 0 || forecastCurrent.sunsetEpoch > 0) {
                        extraPacket.reset();
                        extraPacket.write((byte) 0);
                        extraPacket.write((byte) -63);
                        extraPacket.write((byte) 0);
                        extraPacket.write((byte) 16);

                        byte[] forecastData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                                .putInt((int) (System.currentTimeMillis() / 1000L)).array();
                        extraPacket.write(forecastData);
                        extraPacket.write(encodedTime);

                        Calendar dayStart = Calendar.getInstance();
                        Calendar dayEnd = Calendar.getInstance();
                        int sunrise = forecastCurrent.sunriseEpoch;
                        if (sunrise > 0) {
                            dayStart.setTimeInMillis(sunrise * 1000L);
                        }
                        int sunset = forecastCurrent.sunsetEpoch;
                        if (sunset > 0) {
                            dayEnd.setTimeInMillis(sunset * 1000L);
                        }
                        extraPacket.write((byte) dayStart.get(Calendar.HOUR_OF_DAY));
                        extraPacket.write((byte) dayStart.get(Calendar.MINUTE));
                        extraPacket.write((byte) dayEnd.get(Calendar.HOUR_OF_DAY));
                        extraPacket.write((byte) dayEnd.get(Calendar.MINUTE));
                        if (success) {
                            forecastData = extraPacket.toByteArray();
                            success = manager.writeCharacteristic(characteristic, forecastData);
                        }
                    }

                    byte uvIndex = (byte) Math.round(currentData.uvIndex);
                    if (uvIndex > 0) {
                        ByteArrayOutputStream uvPacket = new ByteArrayOutputStream();
                        uvPacket.write((byte) 0);
                        uvPacket.write((byte) -63);
                        uvPacket.write((byte) 0);
                        uvPacket.write(-128);
                        uvPacket.write(BleUuids2.toBytesInt(1));
                        uvPacket.write(uvIndex);
                        if (success) {
                            byte[] uvData = uvPacket.toByteArray();
                            success = manager.writeCharacteristic(characteristic, uvData);
                        }
                    }

                    if (currentData.windSpeed > 0.0F && currentData.windDirection != 0.0F) {
                        extraPacket.reset();
                        extraPacket.write((byte) 64);
                        byte[] windData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                                .putInt((int) (System.currentTimeMillis() / 1000L)).array();
                        extraPacket.write(windData);
                        extraPacket.write(encodedTime);

                        boolean hasWindSpeed = currentData.windSpeed > 0.0F;
                        if (hasWindSpeed) {
                            boolean legacyBand = preferences.isBandSourceGroupB() || preferences.isBandModelFive();
                            String windText;
                            if (legacyBand) {
                                windText = String.valueOf(Math.round(currentData.windSpeed));
                            } else {
                                try {
                                    windText = String.format(context.getString(R.string.weather_band_wind_text),
                                            WeatherHelper.windDirection(context, currentData.windDirection),
                                            UiUtils.formatFixedDecimal(currentData.windSpeed, 1));
                                } catch (Exception ex) {
                                    windText = WeatherHelper.windDirection(context, currentData.windDirection) + ", "
                                            + UiUtils.formatFixedDecimal(currentData.windSpeed, 1) + " "
                                            + context.getString(R.string.workout_current_speed).toLowerCase();
                                }
                            }

                            extraPacket.write(windText.getBytes());
                        }

                        extraPacket.write((byte) 0);
                        boolean hasHumidity = currentData.humidity > 0.0F;
                        if (hasHumidity) {
                            boolean humidityNumericOnly = preferences.isBandSourceGroupB() || preferences.isBandModelFive();
                            String humidityText;
                            if (humidityNumericOnly) {
                                humidityText = String.valueOf(Math.round(currentData.humidity));
                            } else {
                                try {
                                    humidityText = String.format(context.getString(R.string.weather_band_humidity_text),
                                            String.valueOf(Math.round(currentData.humidity)));
                                } catch (Exception ex) {
                                    humidityText = Math.round(currentData.humidity) + "% "
                                            + context.getString(R.string.humidity);
                                }
                            }

                            extraPacket.write(humidityText.getBytes());
                        }

                        extraPacket.write((byte) 0);
                        if (success) {
                            byte[] weatherPayload = extraPacket.toByteArray();
                            this.sendDataB(true, weatherPayload);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        try {
            for (TempRange item : (List<TempRange>) forecastItems) {
                byte itemIconCode = WeatherIcons.getIconCode(preferences, item.iconCode);
                mainPacket.write(itemIconCode);
                mainPacket.write(itemIconCode);
                mainPacket.write((byte) Math.round(item.maxTemp));
                mainPacket.write((byte) Math.round(item.minTemp));
                String itemSummary;
                if (!preferences.isWeatherTranslateDisable()) {
                    itemSummary = WeatherIcons.getIconText(context, item.iconCode, item.condition);
                } else {
                    itemSummary = item.summary;
                    if (TextUtils.isEmpty(itemSummary)) {
                        itemSummary = item.summaryAlt;
                    }
                }

                if (itemSummary.length() > 18) {
                    itemSummary = itemSummary.substring(0, 18);
                }

                byte[] summaryBytes = TextTrimmer.trimText(context, itemSummary, true).getBytes("UTF-8");
                mainPacket.write(summaryBytes);
                mainPacket.write((byte) 0);
            }
            if (preferences.isBandInfoSet()) {
                byte[] forecastData = mainPacket.toByteArray();
                success = sendDataB(true, forecastData);
            } else {
                byte[] forecastData = mainPacket.toByteArray();
                success = sendDataB(false, forecastData);
            }
            hasCurrent = current.hasCurrentData();
        } catch (Exception ex) {
            return false;
        }

        if (hasCurrent) {
            try {
                ByteArrayOutputStream conditionPacket = new ByteArrayOutputStream();
                byte[] summaryBytes = CommonHelper.truncateUtf8(28, summary).trim().getBytes("UTF-8");
                conditionPacket.write((byte) 2);
                byte[] dataBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt((int) (timestamp60Back / 1000L)).array();
                conditionPacket.write(dataBytes);
                conditionPacket.write(encodedTime);
                conditionPacket.write(iconCode);
                conditionPacket.write((byte) tempValue);
                conditionPacket.write(summaryBytes);
                conditionPacket.write((byte) 0);
                if (preferences.isBandInfoSet()) {
                    byte[] conditionData = conditionPacket.toByteArray();
                    return sendDataB(true, conditionData);
                } else {
                    byte[] conditionData = conditionPacket.toByteArray();
                    return sendDataB(false, conditionData);
                }
            } catch (Exception ex) {
            }
        }
        return success;
    }

}
