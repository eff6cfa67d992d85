package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.IAlexaAction;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/**
 * The app's one handler of band-triggered actions (media keys, voice commands, tasks): reached
 * through this single instance.
 */
public final class AppSettings {

    public static final AppSettings instance = new AppSettings();

    /** The same instance, under the name some callers use. */
    public static final AppSettings INSTANCE = instance;

    private static final String TAG = "AppSettings";

    /** The player app that takes media keys as a broadcast even while it has no media session. */
    private static final String PLAYER_APP_PACKAGE = "com.maxmpz.audioplayer";

    /** Internal action of the service command that saves a button timer and schedules its alarm. */
    private static final String ACTION_SAVE_TIMER = "2666bb07-d535-4500-b528-700ffb0eab36";

    /**
     * Music volume to put back when the find-phone sound ends (VolumeRestoreListener restores it);
     * -1 while nothing is saved.
     */
    public int savedVolume = -1;

    /** Last answer (see CallbackDispatcher2.get) whether the player app is installed; null until asked. */
    public ConstantComponent cachedAudioPlayerInstalled;

    /** The find-phone sound while it plays. */
    private MediaPlayer findPhonePlayer;

    private AppSettings() {
    }

    /**
     * True when the button has an action of its own set, so its media key is not passed to the
     * player. The callers hand the key to the player when this is false and a player is there.
     */
    public static boolean isNone(ButtonSetting buttonSetting) {
        return buttonSetting != null && buttonSetting.isConfigured();
    }

    /**
     * Runs the action a band button, a lift, a music key or a trigger is set to. source tells
     * which one fired (1 to 3 the buttons, 90 to 92 the lifts, 101 find phone, 102 silent phone,
     * 201 to 205 the music keys, a custom trigger's id + 301): it picks the timer and, when extra
     * is null, the stored extra settings of that slot. Action 0 is none.
     */
    public void runAction(Context context, int source, int action, ButtonSettingAdd extra) {
        if (context == null || action == 0) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (extra == null) {
            extra = extraFor(preferences, source);
        }
        switch (action) {
            case 42:
                startTimer(context, source);
                return;
            case 44:
                startFindPhone(context, true);
                return;
            case 100:
                toggleSilent(context, preferences);
                return;
            case 106:
                launchApp(context, extra);
                return;
            case 107:
                makeCall(context, extra);
                return;
            // The music key actions; 211 to 215 are the second set of the same keys.
            case 201:
            case 211:
                mediaAction(1, context);
                return;
            case 202:
            case 212:
                nextAction(0, context);
                return;
            case 203:
            case 213:
                previousAction(0, context);
                return;
            case 204:
            case 214:
                volumeUp(context);
                return;
            case 205:
            case 215:
                volumeDown(context);
                return;
            case 101:
                MessageHelper.INSTANCE.showMessage(context, extra, false);
                return;
            case 114:
                runCommand(context, extra == null ? null : extra.getPhrase());
                return;
            case 117:
                sendHttpRequest(context, extra);
                return;
            case 121:
            case 122:
                sendMessage(extra);
                return;
            case 123:
                sendQrCode(context, extra);
                return;
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
                homeAssistantRequest(action, extra);
                return;
            default:
                // The assistant list and widget app actions (115, 118, 138) name their target
                // through hidden strings; they have no runner in this build.
                Log.w(TAG, "No runner for action " + action);
        }
    }

    /** The methods and body types in the order the web request screen lists them. */
    private static final String[] HTTP_METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH"};
    private static final String[] HTTP_BODY_TYPES = {"multipart/form-data", "application/json", "application/plain"};

    /**
     * Sends the web request as its screen stores it (URL, method, headers, body), on a worker thread;
     * with its forward switch on, the answer goes to the band.
     */
    public static void sendHttpRequest(Context context, ButtonSettingAdd request) {
        if (request == null || TextUtils.isEmpty(request.getHttpRequestUrl())) {
            return;
        }
        int method = request.getHttpRequestMethod();
        int type = request.getHttpRequestBodyContentType();
        sendHttp(request.isHttpOutputForward() ? context : null, request.getHttpRequestUrl().trim(), HTTP_METHODS[method >= 0 && method < HTTP_METHODS.length ? method : 0],
                HTTP_BODY_TYPES[type >= 0 && type < HTTP_BODY_TYPES.length ? type : 0], request.getHttpRequestBody(),
                request.getHttpHeadersKey(), request.getHttpHeadersValue());
    }

    /**
     * A home server action: its REST endpoint under the server address, with the token as bearer
     * (as the states lookup of the setup screen asks it): 126 reads the entity's state, 127 fires
     * the event, 128 calls the service (domain/service), 129 renders the template, 130 handles the
     * intent; the stored body goes with the last four.
     */
    private static void homeAssistantRequest(int action, ButtonSettingAdd extra) {
        if (extra == null || TextUtils.isEmpty(extra.getHttpRequestUrl())) {
            return;
        }
        String base = extra.getHttpRequestUrl().trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String[] paths = {"states/" + extra.getHttpUrlPath(), "events/" + extra.getHttpUrlPath(),
                "services/" + extra.getHttpUrlPath(), "template", "intent/handle"};
        java.util.List<String> keys = new ArrayList<>();
        java.util.List<String> values = new ArrayList<>();
        keys.add("Authorization");
        values.add("Bearer " + extra.getHttpToken());
        String body = TextUtils.isEmpty(extra.getHttpRequestBody()) ? "{}" : extra.getHttpRequestBody();
        sendHttp(null, base + "/api/" + paths[action - 126], action == 126 ? "GET" : "POST", "application/json", body, keys, values);
    }

    /** forwardTo, when given, gets the answer's text to the band as the service's app texts. */
    private static void sendHttp(final Context forwardTo, final String url, final String method, final String contentType, final String body,
                                 final java.util.List<String> keys, final java.util.List<String> values) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
                    for (int i = 0; i < keys.size() && i < values.size(); i++) {
                        builder.addHeader(keys.get(i), values.get(i));
                    }
                    builder.method(method, "GET".equals(method) ? null
                            : okhttp3.RequestBody.create(body == null ? "" : body, okhttp3.MediaType.parse(contentType)));
                    try (okhttp3.Response response = AnalyticsSender.getHttpClient().newCall(builder.build()).execute()) {
                        if (forwardTo != null && response.body() != null) {
                            Intent intent = CommonHelper.createInternalIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");
                            intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", forwardTo.getString(R.string.button_action_http_request));
                            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", response.body().string());
                            CommonHelper.sendInternalBroadcast(forwardTo, intent);
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Request failed: " + e.getMessage());
                }
            }
        }).start();
    }

    /** Texts the message the send-message screen stores to each of its contacts. */
    private static void sendMessage(ButtonSettingAdd extra) {
        if (extra == null || TextUtils.isEmpty(extra.getMessageText())) {
            return;
        }
        for (contacts.SendMessageContact contact : extra.getContacts()) {
            if (!TextUtils.isEmpty(contact.value)) {
                try {
                    android.telephony.SmsManager.getDefault().sendTextMessage(contact.value, null, extra.getMessageText(), null, null);
                } catch (Exception e) {
                    // No SMS permission or no telephony.
                    Log.w(TAG, "Message not sent: " + e.getMessage());
                }
            }
        }
    }

    /** Shows the saved QR code on the band, as the QR screen's test does. */
    private static void sendQrCode(Context context, ButtonSettingAdd extra) {
        java.io.File file = extra == null ? null : extra.getQrFile(context);
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522", file.getAbsolutePath());
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    /** The extra settings stored for the button, lift or key that fired; null for other sources. */
    private static ButtonSettingAdd extraFor(UserPreferences preferences, int source) {
        switch (source) {
            case 1:
                return preferences.getIftttWebhook();
            case 2:
                return preferences.getButton2ButtonSettingAdd();
            case 3:
                return preferences.getButton3ButtonSettingAdd();
            case 90:
                return preferences.getLiftButtonSettingAdd();
            case 91:
                return preferences.getLift2ButtonSettingAdd();
            case 92:
                return preferences.getLift3ButtonSettingAdd();
            case 101:
                return preferences.getButtonFindMyPhoneSetting();
            case 102:
                return preferences.getButtonSilentPhoneSettingAdd();
            case 201:
                return preferences.getAction1Primary().getButtonSettingAdd();
            case 202:
                return preferences.getAction2Primary().getButtonSettingAdd();
            case 203:
                return preferences.getAction3Primary().getButtonSettingAdd();
            case 204:
                return preferences.getAction4Primary().getButtonSettingAdd();
            case 205:
                return preferences.getAction5Primary().getButtonSettingAdd();
            default:
                // A custom trigger fires as its id + 301 (see TriggerItemClickListener).
                for (Object trigger : preferences.getCustomTriggersList()) {
                    if (((CustomTrigger) trigger).id + 301 == source) {
                        return ((CustomTrigger) trigger).getButtonSettingAdd();
                    }
                }
                return null;
        }
    }

    /** The Timer id of the button, lift or music key that fired; the quick timer for any other. */
    private static int timerIdFor(int source) {
        switch (source) {
            case 1:
                return Timer.TIMER_BUTTON1;
            case 2:
                return Timer.TIMER_BUTTON2;
            case 3:
                return Timer.TIMER_BUTTON3;
            case 90:
                return Timer.TIMER_LIFT;
            case 91:
                return Timer.TIMER_LIFT2;
            case 92:
                return Timer.TIMER_LIFT3;
            case 201:
                return Timer.TIMER_MUSIC_PLAY;
            case 202:
                return Timer.TIMER_MUSIC_NEXT;
            case 203:
                return Timer.TIMER_MUSIC_PREVIOUS;
            case 204:
                return Timer.TIMER_MUSIC_VOLUMEUP;
            case 205:
                return Timer.TIMER_MUSIC_VOLUMEDOWN;
            default:
                return Timer.TIMER_QUICK;
        }
    }

    /** Starts the timer of the slot and hands it to the service, which saves it and sets its alarm. */
    private static void startTimer(Context context, int source) {
        int timerId = timerIdFor(source);
        Timer timer = Timer.getTimerForButton(context, timerId);
        timer.startTimer();
        Intent intent = CommonHelper.createInternalIntent(ACTION_SAVE_TIMER);
        intent.putExtra("saveTimer", true);
        intent.putExtra("timerID", timerId);
        intent.putExtra("disabled", false);
        intent.putExtra("nextTime", timer.getNextTime());
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    /** Silences the phone with the level the band menu uses, or turns the ringer back on. */
    private static void toggleSilent(Context context, UserPreferences preferences) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        try {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                audioManager.setRingerMode(preferences.getMiBandMenuSilentOnLevel());
            } else {
                audioManager.setRingerMode(preferences.getMiBandMenuSilentOffCode());
            }
        } catch (Throwable e) {
            // Without the do-not-disturb access the ringer stays as it is.
            e.printStackTrace();
        }
    }

    private static void launchApp(Context context, ButtonSettingAdd extra) {
        String packageName = extra == null ? null : extra.getExternalAppPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void makeCall(Context context, ButtonSettingAdd extra) {
        String number = extra == null ? null : extra.getMakeCallNumber();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No call permission or no dialer.
            e.printStackTrace();
        }
    }

    /** The player app is installed: asked once, then the cached answer is used. */
    private boolean isPlayerAppInstalled(Context context) {
        ConstantComponent cached = this.cachedAudioPlayerInstalled;
        if (cached != null) {
            return Boolean.TRUE.equals(cached.get());
        }
        boolean installed = CommonHelper.isPackageEnabled(context, PLAYER_APP_PACKAGE);
        this.cachedAudioPlayerInstalled = new ConstantComponent(installed, 2);
        return installed;
    }

    /**
     * Presses a media key: the system hands it to the active media session; with no music
     * playing, the player app (when installed) gets it directly so it can start.
     */
    private void sendMediaKey(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        if ((audioManager == null || !audioManager.isMusicActive()) && isPlayerAppInstalled(context)) {
            for (KeyEvent event : new KeyEvent[]{down, up}) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setPackage(PLAYER_APP_PACKAGE);
                intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
                context.sendBroadcast(intent);
            }
            return;
        }
        if (audioManager != null) {
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
        }
    }

    /** mode 1 toggles play and pause; any other mode stops the music. */
    public void mediaAction(int mode, Context context) {
        sendMediaKey(context, mode == 1 ? KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE : KeyEvent.KEYCODE_MEDIA_STOP);
    }

    /** mode 0 skips to the next track; any other mode fast-forwards. */
    public void nextAction(int mode, Context context) {
        sendMediaKey(context, mode == 0 ? KeyEvent.KEYCODE_MEDIA_NEXT : KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
    }

    /**
     * mode 1 (a long press) rewinds; any other mode (28 from the band's previous button) goes
     * back to the previous track.
     */
    public void previousAction(int mode, Context context) {
        sendMediaKey(context, mode != 1 ? KeyEvent.KEYCODE_MEDIA_PREVIOUS : KeyEvent.KEYCODE_MEDIA_REWIND);
    }

    /** One step up of the music volume, showing the system volume bar. */
    public static void volumeUp(Context context) {
        adjustMusicVolume(context, AudioManager.ADJUST_RAISE);
    }

    /** One step down of the music volume, showing the system volume bar. */
    public static void volumeDown(Context context) {
        adjustMusicVolume(context, AudioManager.ADJUST_LOWER);
    }

    private static void adjustMusicVolume(Context context, int direction) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Rings the phone with the find-phone ringtone (the default ringtone when none is set). With
     * maxVolume the music volume goes to its top while it rings; the volume before is put back
     * when the sound ends or is stopped.
     */
    public void startFindPhone(Context context, boolean maxVolume) {
        stopFindPhone(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        Uri uri = null;
        String ringtone = UserPreferences.getInstance(context).getFindMyPhoneRingtone();
        if (!TextUtils.isEmpty(ringtone)) {
            try {
                uri = Uri.parse(ringtone);
            } catch (Exception e) {
                uri = null;
            }
        }
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        MediaPlayer player = new MediaPlayer();
        try {
            this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, uri);
            player.setOnCompletionListener(new VolumeRestoreListener(this, audioManager));
            player.prepare();
            player.start();
            this.findPhonePlayer = player;
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            restoreVolume(audioManager);
        }
    }

    /** True while the find-phone sound plays. */
    public boolean isFindPhoneRinging() {
        MediaPlayer player = this.findPhonePlayer;
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops the find-phone sound and puts the music volume back. */
    public void stopFindPhone(Context context) {
        MediaPlayer player = this.findPhonePlayer;
        this.findPhonePlayer = null;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception e) {
                // Already released.
            }
        }
        restoreVolume((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    private void restoreVolume(AudioManager audioManager) {
        if (this.savedVolume != -1 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
        }
        this.savedVolume = -1;
    }

    /**
     * Says the voice command at index of the stored list to the assistant. False when there is no
     * such command or it was not sent.
     */
    public boolean triggerVoiceCommand(int index, Context context) {
        ArrayList commands = UserPreferences.getInstance(context).getAlexaCommands();
        if (index < 0 || index >= commands.size()) {
            return false;
        }
        return runCommand(context, ((IAlexaAction) commands.get(index)).getPhrase());
    }

    /**
     * Sends a voice command to the assistant account. The assistant's request service is not in
     * this build (see AlexaAccount): with no account signed in, nothing is sent and the answer is
     * false.
     */
    public static boolean runCommand(Context context, String phrase) {
        if (TextUtils.isEmpty(phrase) || !AlexaAccount.isLoggedIn(context)) {
            return false;
        }
        Log.w(TAG, "No assistant request service in this build");
        return false;
    }

    /**
     * Runs an action asked for from outside the band (mode is the slot, as source in runAction);
     * with notify, the music screen then shows it as done.
     */
    public void handleAction(Context context, int mode, int action, boolean notify) {
        if (action <= 0) {
            return;
        }
        runAction(context, mode, action, null);
        if (notify) {
            QuickActionCycler.getInstance().showNotification(context,
                    context.getString(R.string.done) + " " + new ButtonSetting(action).getDisplayName(context),
                    context.getString(R.string.button_notify_button_title));
        }
    }

    /** Asks the home server for its states (GET url/api/states with the token) on a worker thread; shows the HTTP answer when showResult. */
    public void requestStates(final Context context, final String url, final String token, final boolean showResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    if (TextUtils.isEmpty(url)) {
                        throw new IllegalStateException("No server address");
                    }
                    String base = url.trim();
                    while (base.endsWith("/")) {
                        base = base.substring(0, base.length() - 1);
                    }
                    okhttp3.Request request = new okhttp3.Request.Builder().url(base + "/api/states")
                            .addHeader("Authorization", "Bearer " + token).build();
                    try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                        result = "HTTP " + response.code() + " " + response.message();
                    }
                } catch (Exception e) {
                    result = String.valueOf(e.getMessage());
                }
                if (showResult) {
                    CommonHelper.showToast(context, result);
                }
            }
        }).start();
    }

    /** Redraws the music screen the band shows for the button actions. */
    public static void updateNotifications(Context context) {
        QuickActionCycler.getInstance().updateNotification(context);
    }

    /** Id of the notification that tells a workout started on the band. */
    private static final int WORKOUT_NOTIFICATION_ID = 10139;

    /**
     * Tells on the phone that a workout of the given type runs; tapping it opens the app.
     */
    public static void showWorkoutNotification(Context context, int workoutType, com.mc.miband1.ui.workouts.WorkoutInfo workoutInfo) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        android.app.PendingIntent contentIntent = android.app.PendingIntent.getActivity(context, WORKOUT_NOTIFICATION_ID, intent, CommonHelper.getPendingIntentFlags());
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "Notifications");
        builder.setSmallIcon(2131231443);
        builder.setContentTitle(context.getString(R.string.main_bottom_workout_running));
        builder.setContentText(com.mc.miband1.model2.Workout.getWorkoutTypeName(context, workoutType));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        manager.notify(WORKOUT_NOTIFICATION_ID, builder.build());
    }
}
