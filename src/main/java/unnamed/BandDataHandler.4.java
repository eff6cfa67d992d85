package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.keys.Ecdh;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BandDataHandler extends BandCommandBase {
    public volatile boolean awaitingAck;
    public SyncRecord currentRequest;
    public boolean finished;
    public volatile Thread bleThread;
    public volatile boolean stopped;
    public byte[] buffer;
    public long lastCommandTime;
    public int errorCount;
    public volatile long deadline2;
    public volatile long lastResponseTime;
    public Handler handler2;
    public int retryCount;
    public OutputStream outputStream;
    public int retryCount2;
    public SyncStore dataStore;
    public int progress;
    public long lastActionTime;
    public volatile CountDownLatch latch;
    public long deadline3;
    public Handler mainHandler;
    public long lastSyncTime;
    public volatile CountDownLatch authLatch;
    public int pendingCount;
    public volatile byte state = 0;
    public final Object commandLock = new Object();
    public final AtomicLong lastTick = new AtomicLong();
    public final LogFile cache = new LogFile(6);
    public final ResponseQueue executor2 = new ResponseQueue(1);
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public byte lastCommand = -1;
    public final Object timerLock = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public final PeriodicTask periodicTask = new PeriodicTask();

    public class PeriodicTask implements Runnable {
        public boolean cancelled;
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences prefs = UserPreferences.getInstance(BandDataHandler.this.bleManager.context);
            if (!BandDataHandler.this.bleManager.isRecentlyAttempted(false)) {
                if (prefs == null || !prefs.isButtonModeActive()) {
                    return;
                }
                if (!BluetoothState.isEnabled() || !BandDataHandler.this.bleManager.ready) {
                    return;
                }
            }
            BandDataHandler.this.bleManager.executor.execute(new PeriodicWork(this));
            BandDataHandler outer = BandDataHandler.this;
            Handler handler = outer.handler2;
            if (handler != null && !cancelled) {
                handler.postDelayed(outer.periodicTask, 1000L);
            }
        }
    }

    @Override
    public boolean setupConfiguration() {
        UUID uuid = GattUuids.CONFIG;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        bleManager.enableNotifications(characteristic);
        if (characteristic != null) {
            return bleManager.writeCharacteristic(characteristic, GattUuids.CONFIG_ENABLE);
        }
        return false;
    }

    public final boolean checkRateLimit(long ts, byte type) {
        LogFile cache = this.cache;
        HashMap first = (HashMap) cache.first;
        Long lastTs = (Long) first.get(type);
        HashMap second = (HashMap) cache.second;
        int count;
        if (second.containsKey(type)) {
            count = (Integer) second.get(type);
        } else {
            count = 0;
        }
        if (lastTs != null && ts <= lastTs || count >= 256) {
            resetSyncState(true, false);
            handleCommand(type);
            return false;
        }
        first.put(type, ts);
        second.put(type, count + 1);
        return true;
    }

    public final boolean isPendingResponse(long ts, int expectedState, FilterCriteria expectedMgr) {
        if (isTimestampCurrent(ts) && state == expectedState && alarmHelper.matches(ts, expectedState, expectedMgr)) {
            synchronized (commandLock) {
                return getManagerForType((byte) expectedState) == expectedMgr;
            }
        }
        return false;
    }

    public final boolean sendWeather(UserPreferences preferences, WeatherSpec spec, ArrayList list) throws IOException {
        long time = System.currentTimeMillis() - 360000L;
        // newer firmware also accepts a text after each entry
        boolean withNames = FirmwareVersion.compare(preferences, "0.0.8.74") >= 0;
        BLEManager bleManager = this.bleManager;
        if (spec.hasCurrent()) {
            try {
                Weather current = spec.current;
                int offsetHours = TimeZone.getDefault().getOffset(time) / 3600000;
                byte icon = WeatherFormatter.iconCode(preferences, current.code);
                String name;
                if (!preferences.isWeatherShowLocationName()) {
                    name = WeatherFormatter.conditionText(bleManager.context, current.code, current.variant);
                } else {
                    name = current.displayName;
                    if (TextUtils.isEmpty(name)) {
                        name = current.locationName;
                    }
                }
                String shortName = name.length() > 18 ? name.substring(0, 18) : name;
                Context context = bleManager.context;
                String text = TextNormalizer.normalize(context, shortName, true);
                int temperature = Math.round(current.temperature);
                float value = temperature;
                if (value < current.minTemperature || value > current.maxTemperature) {
                    temperature = TemperatureUtils.fix(preferences, temperature, current);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(2);
                ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                stream.write(ByteBuffer.allocate(4).order(order).putInt((int) (time / 1000L)).array());
                // time zone offset in quarter hours
                byte offset = (byte) (offsetHours * 4);
                stream.write(offset);
                stream.write(icon);
                stream.write((byte) temperature);
                if (withNames) {
                    stream.write(text.getBytes("UTF-8"));
                    stream.write(0);
                }
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(GattUuids.WEATHER);
                bleManager.writeCharacteristic(characteristic, stream.toByteArray());
                String humidityText = TextNormalizer.normalize(context,
                        preferences.isWeatherShowHumidityValue() ? Math.round(current.humidity) + "%" : context.getString(com.mc.miband1.R.string.humidity),
                        true);
                stream.reset();
                stream.write(4);
                stream.write(ByteBuffer.allocate(4).order(order).putInt((int) (time / 1000L)).array());
                stream.write(offset);
                stream.write(ByteBuffer.allocate(2).order(order).putShort((short) (byte) Math.round(current.humidity)).array());
                if (withNames) {
                    stream.write(humidityText.getBytes("UTF-8"));
                    stream.write(0);
                }
                bleManager.writeCharacteristic(characteristic, stream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte count = (byte) list.size();
        Calendar calendar = DateUtils.withFields(12, 0, 13, 0);
        calendar.set(14, 0);
        int seconds = (int) (calendar.getTimeInMillis() / 1000L);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        stream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(seconds).array());
        stream.write((byte) (TimeZone.getDefault().getOffset(seconds * 1000L) / 3600000 * 4));
        stream.write(count);
        for (Weather day : (ArrayList<Weather>) list) {
            byte icon = WeatherFormatter.iconCode(preferences, day.code);
            stream.write(icon);
            stream.write(icon);
            stream.write((byte) Math.round(day.maxTemperature));
            stream.write((byte) Math.round(day.minTemperature));
            if (withNames) {
                String name;
                if (!preferences.isWeatherShowLocationName()) {
                    name = WeatherFormatter.conditionText(bleManager.context, day.code, day.variant);
                } else {
                    name = day.displayName;
                    if (TextUtils.isEmpty(name)) {
                        name = day.locationName;
                    }
                }
                if (name.length() > 18) {
                    name = name.substring(0, 18);
                }
                String text = TextNormalizer.normalize(bleManager.context, name, true);
                try {
                    stream.write(text.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {}
                stream.write(0);
            }
        }
        boolean written = bleManager.writeCharacteristic(bleManager.findCharacteristic(GattUuids.WEATHER), stream.toByteArray());
        String tag = Constants.TAG;
        return written;
    }

    @Override
    public void startSync(boolean force, boolean manual, int mode, boolean silent) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs != null) {
            boolean lowPower;
            if (bleManager.status.limited && !prefs.isBackgroundSyncDisabled()) {
                lowPower = true;
            } else {
                lowPower = false;
            }
            if (lowPower || force || (prefs.isAutoSyncEnabled() || prefs.getSyncMode() != 1 || manual)
                    && (!prefs.isAutoSyncEnabled() || !prefs.isSyncOnlyWhenCharging())) {
                new Thread(new TaskRunnable(this, force, mode, silent, lowPower, 1)).start();
                return;
            }
        }
    }

    public void handleCommand(byte cmd) {
        if (isOnBleThread() && isLatestTimestamp() && !stopped) {
            if (cmd == 1) {
                stopIfRunning();
                return;
            }
            if (cmd == 7) {
                finishSync(bleManager.context, false);
                return;
            }
            dispatchCommand(cmd);
        }
    }

    public final boolean checkAndStoreHeader(byte[] data) {
        byte[] prev = this.buffer;
        boolean duplicate = prev != null && data.length == 3 && data[0] == 16 && data[1] == 2
                && prev.length == 3 && prev[0] == 16 && prev[1] == 2;
        this.buffer = (byte[]) data.clone();
        return duplicate;
    }

    public final void sendEmptyCommand2() {
        BluetoothGattCharacteristic c = bleManager.findCharacteristic(GattUuids.CONFIG);
        if (c != null) {
            bleManager.writeCharacteristic(c,
                    UserPreferences.getInstance(bleManager.context).getBandWristSwitchInfoSpeed() == 1 ? new byte[]{} : new byte[]{});
        }
    }

    @Override
    public void startBackgroundTask() {
        new Thread(new ActionRunnable(this, 21)).start();
    }

    public final void handleCommandAck(byte cmdType) {
        if (cmdType == 33 && currentRequest != null) {
            UserPreferences.getInstance(bleManager.context);
            String tag = Constants.TAG;
        }
    }

    public final boolean isOnBleThread() {
        return Thread.currentThread() == bleThread;
    }

    public final void stopTasks() {
        ResponseQueue queue = this.executor2;
        queue.closed = true;
        ((ExecutorService) queue.executor).shutdownNow();
        ChannelTable channels = bleManager.channels;
        ArrayList snapshot;
        synchronized (channels.lock) {
            if (channels.commands == null) {
                return;
            }
            snapshot = new ArrayList<>(channels.commands.values());
        }
        for (BandCommand2 cmd : (ArrayList<BandCommand2>) snapshot) {
            if (cmd == null) {
                continue;
            }
            try {
                cmd.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendEmptyCommand() {
        BLEManager bleManager = this.bleManager;
        try {
            bleManager.writeCharacteristic(bleManager.findCharacteristic(GattUuids.CONTROL), new byte[]{});
        } catch (Exception e) {}
    }

    public boolean requestStatus() {
        resetSyncState(false, false);
        return dispatchCommand((byte) 5);
    }

    public final boolean isLatestTimestamp() {
        return isTimestampCurrent(getCurrentTime());
    }

    public boolean isCommandHandled(byte type) {
        return false;
    }

    @Override
    public void initStartup(boolean shouldSync) {
        TimeUnit unit = TimeUnit.SECONDS;
        long ts = this.bleManager.getCurrentTimestamp();
        if (!this.bleManager.isSessionAuthenticated(ts)) {
            return;
        }
        boolean pairingRequired = this.bleManager.channels.pairingRequired;
        lastActionTime = System.currentTimeMillis();
        UserPreferences prefs = UserPreferences.getInstance(this.bleManager.context);
        // a limited device without cached session keys has to run the key exchange
        boolean keysMissing = FirmwareLimitUtils.isPreferencesLimited(prefs) && this.bleManager.channels.remoteAuth
                && SessionKeyCache.keys.get(prefs.getMiBandMacUpper()) == null;

        try {
            this.bleManager.channels.capabilities = DeviceCapabilities.parse(prefs.getDeviceFeatureBytes());
            this.bleManager.channels.statusFrame = StatusFrame.parse(prefs.getDeviceChannelB());
            BluetoothGattCharacteristic features = this.bleManager.findCharacteristic(GattUuids.FEATURES);
            if (features != null) {
                DeviceCapabilities capabilities = this.bleManager.channels.capabilities;
                this.bleManager.enableNotifications(features);
                Thread.sleep(20L);
                CountDownLatch featureLatch = new CountDownLatch(1);
                authLatch = featureLatch;
                try {
                    this.bleManager.writeCharacteristic(features, new byte[]{});
                    featureLatch.await(4L, unit);
                } finally {
                    if (authLatch == featureLatch) {
                        authLatch = null;
                    }
                }
            }
            if (!this.bleManager.isSessionAuthenticated(ts)) {
                return;
            }
            if (this.bleManager.channels.infoValue == Integer.MIN_VALUE) {
                BluetoothGattCharacteristic info = this.bleManager.findCharacteristic(GattUuids.DEVICE_INFO);
                if (info != null) {
                    if ((info.getProperties() & 2) != 0) {
                        this.bleManager.readCharacteristic(info);
                    } else {
                        sendInitialCommand();
                    }
                }
            }
        } catch (Exception e) {
            // failures here do not stop the startup
        }

        try {
            PeriodicTask task = periodicTask;
            if (task != null) {
                task.cancelled = true;
            }
            Handler handler = this.handler2;
            if (handler != null) {
                handler.removeCallbacks(task);
            }
            try {
                this.bleManager.subscribe(GattUuids.AUTH);
                this.bleManager.subscribe(GattUuids.AUTH_RESPONSE);
                this.bleManager.subscribe(GattUuids.EVENTS);
            } catch (Exception e) {}
            if (prefs.getDeviceProductID() <= 0 && prefs.getDeviceProductVersion() <= 0) {
                readCharacteristics();
            }

            if (pairingRequired && !keysMissing) {
                if (System.currentTimeMillis() - deadline3 > 40000L) {
                    int timeoutSec;
                    if (!ConnectionState.isActive(this.bleManager.context)) {
                        NotificationService50 service = NotificationService50.instance;
                        if (service == null || System.currentTimeMillis() - service.lastStartTime >= 10000L) {
                            timeoutSec = prefs.isSkipMiFitConnection() ? 2 : 18;
                        } else {
                            timeoutSec = 1;
                        }
                    } else {
                        timeoutSec = 1;
                    }
                    NetworkUtils.bindConnectionService(this.bleManager.context);
                    CountDownLatch waitLatch = new CountDownLatch(1);
                    latch = waitLatch;
                    try {
                        CommonHelper.sendInternalAction(this.bleManager.context, "");
                        if (!waitLatch.await(timeoutSec, unit)) {
                            if (!this.bleManager.closing) {
                                CommonHelper.sendBroadcastCallback(this.bleManager.context, "",
                                        "", new StopUiRunnable(this, 0));
                            }
                        }
                    } finally {
                        if (latch == waitLatch) {
                            latch = null;
                        }
                    }
                } else {
                    Thread.sleep(200L);
                }
                if (this.bleManager.isSessionAuthenticated(ts)) {
                    runSyncCycle(shouldSync);
                }
                return;
            }

            BluetoothGattCharacteristic auth = this.bleManager.findCharacteristic(GattUuids.AUTH);
            if (auth != null) {
                byte[] response = this.bleManager.sendEncryptedWrite(auth, new byte[]{1}).awaitResult();
                if (response != null) {
                    if (response.length >= 3 && response[0] == 2) {
                        FirmwareLimitUtils.updateDeviceAddress(this.bleManager, response);
                    } else if (response.length == 2) {
                        this.bleManager.channels.statusFrame = null;
                        Intent intent = CommonHelper.createInternalIntent(Actions.AUTH_RESET);
                        intent.putExtra("type", "");
                        intent.putExtra("", (byte[]) null);
                        BaseService.sendToService(this.bleManager.context, intent);
                    }
                }
            }
            if (FirmwareLimitUtils.isManagerLimited(this.bleManager) && auth != null) {
                BluetoothGattCharacteristic authResponse = this.bleManager.findCharacteristic(GattUuids.AUTH_RESPONSE);
                StatusFrame channelB = this.bleManager.channels.statusFrame;
                if (channelB != null && channelB.version >= 2) {
                    Boolean supported = channelB.ecdhSupported;
                    if (supported != null && supported) {
                        performKeyExchange(auth, authResponse, prefs, ts, shouldSync);
                        return;
                    }
                }
                if (!AuthSession.silent) {
                    CommonHelper.logEvent(this.bleManager.context,
                            ""
                            + UserPreferences.getInstance(this.bleManager.context).getBandSource());
                }
                Context context = this.bleManager.context;
                CommonHelper.sendMessageBroadcast(context, 9,
                        context.getString(com.mc.miband1.R.string.band_auth_not_supported));
                MiBandAuthenticator.INSTANCE.startAuth(this.bleManager, shouldSync, ts);
                return;
            }
            Thread.sleep(200L);
            MiBandAuthenticator.INSTANCE.startAuth(this.bleManager, shouldSync, ts);
        } catch (Exception e) {
            sendText("initStartup exception");
        }
    }

    // ECDH handshake followed by the encrypted auth key exchange
    private void performKeyExchange(BluetoothGattCharacteristic auth, BluetoothGattCharacteristic authResponse,
                                    UserPreferences prefs, long ts, boolean shouldSync) throws Exception {
        BleCommands.sequence.set(0);
        Ecdh.sessionIndex = (Ecdh.sessionIndex + 1) % 10;
        Ecdh ecdh = new Ecdh();
        this.bleManager.channels.authSession = AuthSession.create(this.bleManager);
        int seq = BleCommands.nextSequenceNumber();
        this.bleManager.sendEncryptedCommand(auth,
                new BleRequest(130, seq,
                new byte[]{}, true),
                authResponse, 4000L).awaitResult();
        byte[] pairKey = new byte[]{4, 2, 0, 2};
        byte[] authData = CommonHelper.concatBytes(pairKey, Ecdh.getPublicKey());
        BleRequest request = new BleRequest(130, authData, 16, 2, false, 52);
        byte[] r = EncryptedChannel.send(this.bleManager, BleCommands.authChannel, request, true, 0L).awaitResult();
        if (r != null && r.length > 37) {
            byte[] keyData = new byte[r.length - 2];
            System.arraycopy(r, 2, keyData, 0, r.length - 2);
            ByteReader reader = new ByteReader(keyData);
            if (reader.readValue(1) != 1) {
                Context context = this.bleManager.context;
                CommonHelper.sendMessageBroadcast(context, 1, context.getString(com.mc.miband1.R.string.pairing_failed));
                sendText("auth arg11 != 1");
                return;
            }
            AuthChallenge challenge = new AuthChallenge(reader.readBytes(16), reader.readBytes(48));
            this.bleManager.channels.remotePublicKey = challenge.publicKey;
            byte[] sharedKey = ecdh.deriveSharedKey(Ecdh.getPrivateKey(), this.bleManager.channels.remotePublicKey);
            byte[] signKey = ChannelTable.getAuthKey(prefs);
            if (signKey == null) {
                AuthKeyChecker.report(-3, this.bleManager.context);
                Context context = this.bleManager.context;
                CommonHelper.sendMessageBroadcast(context, 4,
                        context.getString(com.mc.miband1.R.string.pairing_signkey_failed));
                sendText("auth key missing");
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream(signKey.length);
            for (int i = 0; i < signKey.length; i++) {
                stream.write((byte) (sharedKey[i + 8] ^ signKey[i]));
            }
            byte[] mixedKey = stream.toByteArray();
            byte[] part1 = AesCipher.encrypt(challenge.cipherKey, 1, signKey);
            byte[] part2 = AesCipher.encrypt(challenge.cipherKey, 1, mixedKey);
            if (part1 != null && part1.length == 16) {
                if (part2 != null && part2.length == 16) {
                    byte[] concat = CommonHelper.concatBytes(part1, part2);
                    new AuthVerifier();
                    if (AuthVerifier.verify(this.bleManager, concat) == 1) {
                        SessionKeyCache.keys.put(prefs.getMiBandMacUpper(), new SessionKeys(sharedKey, signKey));
                        if (this.bleManager.isSessionAuthenticated(ts)) {
                            runSyncCycle(shouldSync);
                        }
                        return;
                    }
                    AuthKeyChecker.report(-3, this.bleManager.context);
                    Context context = this.bleManager.context;
                    CommonHelper.sendMessageBroadcast(context, 1,
                            context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                    sendText("authorize 2 failed");
                    return;
                }
                AuthKeyChecker.report(-3, this.bleManager.context);
                Context context = this.bleManager.context;
                CommonHelper.sendMessageBroadcast(context, 1,
                        context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                sendText("authorize 1 response invalid");
                return;
            }
            AuthKeyChecker.report(-3, this.bleManager.context);
            Context context = this.bleManager.context;
            CommonHelper.sendMessageBroadcast(context, 1, context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
            sendText("authorize 1 encrypted auth key invalid");
            return;
        }
        Context context = this.bleManager.context;
        CommonHelper.sendMessageBroadcast(context, 4, context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
        sendText("auth response invalid");
    }

    public final void removeNotification(int id) {
        NotificationService50 service = NotificationService50.instance;
        if (service != null) {
            SparseArray notifications = service.notifications;
            if (id > 0) {
                NotificationRule rule = (NotificationRule) notifications.get(id);
                notifications.remove(id);
                if (rule != null) {
                    if (UserPreferences.getInstance(service.getApplicationContext()).isRemoveNotificationOnDismiss()) {
                        service.cancelNotification(rule.getSourcePackage(), rule.getKey());
                    }
                    service.activeKeys.remove(rule.getKey());
                }
            }
        }
        sendNotificationCount(0, false, false);
    }

    public final boolean isTimestampCurrent(long ts) {
        return ts == lastTick.get();
    }
}
