/*
 * Tracks phone calls for the app: it listens for call-state changes through one PhoneStateCallback
 * per SIM, builds incoming, missed and outgoing call notification settings, and sends them out as
 * internal broadcasts. It also answers and ends calls through several methods tried in turn, and
 * can silence the ringer or switch the interruption filter, then restore it. One CallState in
 * currentState stands for the current call; newCallState replaces it and cancels the old one's
 * signal, and long steps re-check isCurrentState so that stale work stops. Timestamps kept under
 * stateLock drop repeated events that arrive within 4 seconds. Call logging runs on a
 * single-thread executor, and the checks after answering run on a single-thread scheduler.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class CallManager {

    public static volatile boolean callsEnabled;
    public static volatile boolean contactLookupEnabled;
    public static volatile boolean incomingRinging;
    public static volatile boolean incomingAnswered;

    /**
     * Set to the current time by onCallStart and handleMissedCall each time they get past their
     * checks.
     */
    public volatile long lastEventTimeMs;

    /**
     * Holds the application context when an Activity is passed in, so the static instance does not
     * keep an Activity alive.
     */
    public final Context context;
    /**
     * Assigned by registerPhoneListeners before any listener is added; unregisterPhoneListeners
     * uses it to stop those listeners, so it is non-null whenever the listener list is non-empty.
     */
    public TelephonyManager telephonyManager;
    /**
     * Created on first use in notifyAppCall as a non-reference-counted partial wake lock; set back
     * to null if creating or acquiring it throws, so the next call tries again.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Time of the last event that passed tryAcquireThrottle, which is the gate for onCallStart.
     */
    public volatile long lastCheckTimeMs;
    /**
     * Time of the last missed-call event that handleMissedCall accepted; later events within 4
     * seconds of it are dropped.
     */
    public volatile long lastHandledTimeMs;
    /**
     * Stamped when this class rejects or ends a call. A missed-call or outgoing event within 4
     * seconds of it is treated as the result of that rejection: the sound is restored and no
     * notification is built.
     */
    public volatile long lastMissedTimeMs;
    /**
     * Target of the hang-up SMS in rejectCall and the fallback number in handleMissedCall when the
     * event carries none; saveCallRecord clears it at each new ring.
     */
    public volatile String pendingNumber;
    /**
     * When set and the screen is not locked, handleMissedCall clears it and shows no missed-call
     * notification.
     */
    public volatile boolean answerPending;
    /**
     * CancelCallback that onCallStart posts 2 seconds after a call starts, bound to that call's
     * state.
     */
    public volatile CancelCallback delayedCallTask;
    /**
     * True while this class counts the ringer as silenced by itself. onCallStart,
     * handleMissedCall, handleOutgoingCall and restoreRingerIfNeeded clear it.
     */
    public volatile boolean ringerSilenced = false;
    public volatile boolean screenLocked;
    public volatile long lastRingTimeMs;

    /**
     * A positive value means a call is under way for isActiveCall and isCallInProgress; the shown
     * methods only ever reset it to 0.
     */
    public volatile long callStartTimeMs = 0L;

    /**
     * Marker for "no ringer mode saved"; AudioManager ringer modes are 0 to 2, so this value can
     * never clash with a real mode.
     */
    private static final int SAVED_RINGER_NONE = -4000;

    /**
     * Interruption filter saved by silenceRinger before it forces INTERRUPTION_FILTER_NONE; 0 is
     * treated as nothing to restore.
     */
    public int savedInterruptionFilter = 0;
    public volatile int savedRingerMode = SAVED_RINGER_NONE;
    /**
     * Start time of the latest ring, set by saveCallRecord. isRecentCall counts a ring as recent
     * for 70 seconds, and handleOutgoingCall resets the value to 0 so that no ring counts as
     * recent.
     */
    public long lastRingStartMs = 0L;
    /**
     * Runnable that cancelPendingTask removes from the main looper and clears.
     */
    public volatile Runnable pendingRunnable;
    /**
     * silenceHandler and silenceTask hold the 2-second restore task from scheduleRingerRestore, so
     * it can be cancelled or replaced.
     */
    public volatile Handler silenceHandler;
    public volatile RingerRestoreTask silenceTask;
    /**
     * ringerHandler and ringerRestoreTask hold the 90-second restore task from
     * scheduleSilenceTimeout, which brings the sound back if nothing else does.
     */
    public volatile Handler ringerHandler;
    public volatile RingerRestoreTask ringerRestoreTask;
    /**
     * True when silenceRinger muted through the interruption filter rather than the ringer mode;
     * restoreSoundState then restores the filter first.
     */
    public volatile boolean dndChanged = false;
    /**
     * One worker thread, so call records from logCall are saved in the order they were submitted.
     */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Runs the follow-up checks that acceptOrMuteCall schedules 400 ms and 800 ms after trying to
     * answer.
     */
    public final java.util.concurrent.ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    /**
     * Cache of labels that mark a notification as a call screen; isKnownCallText fills it on first
     * use and fills it again while it is empty.
     */
    public static ArrayList<String> knownCallTexts;

    /**
     * The one live CallState. Tasks hold a reference to the state they started with and stop once
     * it is no longer this one or is inactive.
     */
    public final java.util.concurrent.atomic.AtomicReference<CallState> currentState =
            new java.util.concurrent.atomic.AtomicReference<>();
    /**
     * Makes the throttle check-and-stamp steps and the replacement of the current state happen as
     * single steps.
     */
    public final Object stateLock = new Object();

    /**
     * Created by getInstance on its first call; later calls return it and ignore their context
     * argument.
     */
    public static CallManager instance;

    /**
     * One listener per registered SIM, or a single default one; unregisterPhoneListeners empties
     * it.
     */
    public final ArrayList<PhoneStateCallback> phoneListeners;

    /**
     * Window for duplicate-event throttles and for "just rejected" checks.
     */
    private static final long CALL_CHECK_INTERVAL_MS   = 4_000L;
    /**
     * Delay before the missed-call notification is dispatched.
     */
    private static final long CALL_DISPATCH_DELAY_MS   = 1_000L;
    /**
     * How long after a ring starts the captured answer and reject intents may still be used.
     */
    private static final long CALL_REJECT_TIMEOUT_MS   = 70_000L;
    /**
     * Time after which a silenced ringer is restored even if no call event arrives.
     */
    private static final long SILENCE_RESTORE_DELAY_MS = 90_000L;
    /**
     * Delay before the sound is restored after a call starts or is missed.
     */
    private static final long SILENCE_TASK_DELAY_MS    = 2_000L;

    public CallManager(Context context) {
        if (context instanceof Activity) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        phoneListeners = new ArrayList<>();
    }

    public static CallManager getInstance(Context context) {
        if (instance == null)
            instance = new CallManager(context);
        return instance;
    }

    /**
     * Returns the last three digits of the number as an int after removing spaces, dashes and plus
     * signs. Example: "+1 555-0123" becomes "15550123", its tail "123" gives 123. "007" gives 7, a
     * two-digit "42" gives 42, and null, empty or non-numeric text such as "Unknown" gives 0.
     */
    public static int lastThreeDigits(String phone) {
        if (phone == null || phone.isEmpty())
            return 0;
        try {
            String clean = phone.replace(" ", "").replace("-", "")
                    .replace("+", "");
            String tail = clean.length() > 3 ? clean.substring(
                    clean.length() - 3, clean.length()) : clean;
            return Integer.parseInt(tail);
        } catch (Exception e) {
            return 0;
        }
    }

    // Returns the first text set on the views that is not a known call label,
    // but only when a known call label is present as well.
    public static String extractCallerText(Context context, RemoteViews views) {
        if (views == null)
            return null;
        // The name of the reflected field is built from these bytes at run time.
        byte[] nameBytes = new byte[8];
        boolean isCallNotif = false;
        nameBytes[0] = (byte) (-1148249676 >>> 2);
        nameBytes[1] = (byte) (1510624637 >>> 19);
        nameBytes[2] = (byte) (-853337785 >>> 11);
        nameBytes[3] = (byte) (119349167 >>> 14);
        nameBytes[4] = (byte) (1102932267 >>> 8);
        nameBytes[5] = (byte) (-1896605964 >>> 4);
        nameBytes[6] = (byte) (2109061762 >>> 10);
        nameBytes[7] = (byte) (196727791 >>> 15);
        String fieldName = new String(nameBytes);
        String callerInfo = null;
        try {
            // Reads a private list field of the RemoteViews by reflection. If the field is missing
            // or of another type, the error is printed and null is returned.
            Field listField = views.getClass().getDeclaredField(fieldName);
            listField.setAccessible(true);
            @SuppressWarnings("unchecked")
            ArrayList<Object> entries = (ArrayList<Object>) listField.get(views);
            if (entries != null) {
                for (Object entry : entries) {
                    try {
                        // Each entry's name field and "value" field are read by reflection; an
                        // entry that lacks them or holds a non-String value is skipped by the
                        // empty catch.
                        Field nameField = entry.getClass().getDeclaredField(new ConstantStrings(9).toString());
                        nameField.setAccessible(true);
                        Field value = entry.getClass().getDeclaredField("value");
                        value.setAccessible(true);

                        String methodName = (String) nameField.get(entry);
                        String text = (String) value.get(entry);

                        // Only setText entries count. Any known call label marks the views as a
                        // call, and the first non-empty text that is not a label becomes the
                        // caller text. Example: texts L (a known label) and "Bob" give "Bob";
                        // "Bob" alone gives null, because no label was seen.
                        if (methodName != null && methodName.equals(("setText"))) {
                            if (!TextUtils.isEmpty(text)) {

                                if (isKnownCallText(context, text)) {
                                    isCallNotif = true;
                                }
                                if (!isKnownCallText(context, text) && callerInfo == null)
                                    callerInfo = text;

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCallNotif ? callerInfo : null;
    }

    public static boolean isKnownCallText(Context context, String text) {
        // On first use the cache is filled from two string resources of the package named by
        // AppConstants.packageName, looked up by name, and then from a fixed list. Matching is
        // exact and case-sensitive.
        final String appName = AppConstants.packageName.get();

        if (knownCallTexts == null || knownCallTexts.size() == 0) {
            knownCallTexts = new ArrayList<>();

            String _r1 = new ConstantStrings(10).toString();
            String _r2 = new ConstantStrings(11).toString();

            try {
                Resources res = context.getPackageManager()
                    .getResourcesForApplication(appName);
                // getIdentifier returns 0 for a name it does not find, and getString(0) then
                // throws. If the first name is missing, neither resource string is added; if only
                // the second is missing, only the first is added. The fixed list below is added
                // either way.
                int _id1 = res.getIdentifier(_r1, ((("string"))), appName);
                int _id2 = res.getIdentifier(_r2, ((("string"))), appName);
                knownCallTexts.add(res.getString(_id1));
                knownCallTexts.add(res.getString(_id2));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String encoded =
                "xJBhbmcgZ+G7jWkgxJHhur9uX0luY29taW5nIHZvaWNlIGNhbGxf4YCh4YCd4YCE4YC54YCX4YC84YCu4YCS4YCu4YCa4YCt4YCv4YCW4YCv4YCU4YC54YC44YCx4YCB4YGa4YCG4YCt4YCv4YCZ4YKIX8SQYW5nIGfhu41pIHZpZGVvIMSR4bq/bl9JbmNvbWluZyB2aWRlbyBjYWxsX+GAoeGAneGAhOGAueGAl+GAvOGAruGAkuGAruGAmuGAreGAr+GAluGAr+GAlOGAueGAuOGAseGAgeGBmuGAhuGAreGAr+GAmeGCiA==";

            // Entries are split on underscores, so no label in the fixed list can itself contain
            // one.
            final String DELIM = "_";
            String decoded = CommonHelper.decodeBase64(encoded);
            String[] knownTexts = decoded.split(DELIM);
            knownCallTexts.addAll(Arrays.asList(knownTexts));

        }

        return knownCallTexts.contains(text);
    }

    /**
     * Cancels both pending restore tasks first, so neither runs again after this restore.
     */
    public final void restoreSoundState(Context context) {
        if (ringerHandler != null && ringerRestoreTask != null) {
            ringerHandler.removeCallbacks(ringerRestoreTask);
        }
        ringerRestoreTask = null;

        if (silenceHandler != null && silenceTask != null) {
            silenceHandler.removeCallbacks(silenceTask);
        }
        silenceTask = null;

        // Interruption-filter path: it restores the saved filter and returns, leaving
        // savedRingerMode untouched. It needs the listener service to be running and, from Android
        // N on, notification-policy access; otherwise it falls through to the ringer-mode path.
        if (dndChanged) {
            Context ctx = NotificationService50.instance;
            if (ctx != null) {
                NotificationManager nm =
                    (NotificationManager) ctx.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                    (nm != null && nm.isNotificationPolicyAccessGranted())) {
                    NotificationManager nmAttempt =
                        (NotificationManager) context.getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    if (nmAttempt != null) {
                        if (savedInterruptionFilter != 0) {
                            nmAttempt.setInterruptionFilter(
                                savedInterruptionFilter);
                        }
                        savedInterruptionFilter = 0;
                        dndChanged = false;
                        return;
                    }
                }
            }
        }

        // Ringer-mode path: it applies the saved mode only if one was saved, and clears the saved
        // mode either way, so a second call changes nothing.
        if (savedRingerMode != SAVED_RINGER_NONE) {
            AudioManager am = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    am.setRingerMode(savedRingerMode);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        savedRingerMode = SAVED_RINGER_NONE;
    }

    /**
     * Replaces any pending 2-second task with a new RingerRestoreTask of kind 1 on the main
     * looper, so at most one is pending.
     */
    public final void scheduleRingerRestore(Context context) {
        if (silenceHandler != null && silenceTask != null) {
            silenceHandler.removeCallbacks(silenceTask);
        }
        silenceTask = null;

        silenceHandler = new Handler(context.getMainLooper());
        silenceTask = new RingerRestoreTask(this, context, 1);
        silenceHandler.postDelayed(silenceTask, SILENCE_TASK_DELAY_MS);
    }

    /**
     * Returns true at most once per 4-second window; the lock makes the compare and the stamp one
     * step. Example: last stamp at 10000 ms, call at 13000 ms gives 3000, not over 4000, so false;
     * a call at 14001 ms returns true and stamps 14001.
     */
    public final boolean tryAcquireThrottle() {
        synchronized (stateLock) {
            if (System.currentTimeMillis() - lastCheckTimeMs >
                    CALL_CHECK_INTERVAL_MS) {
                lastCheckTimeMs = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /**
     * With dual SIM enabled and the feature check matching code 6, it tries one listener per SIM;
     * if that path cannot proceed (no permission, an exception), it falls back to a single default
     * listener below.
     */
    public final void registerPhoneListeners(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        ArrayList<PhoneStateCallback> listeners = phoneListeners;
        Context appContext = this.context;

        if (userPreferences != null) {
            IncomingCallSettings inSettings =
                userPreferences.getAppCallIncoming();
            if (inSettings.isDualSimEnabled()) {
                if (FeatureFlags.getInstance().check(appContext) == FeatureFlags.code(6)) {

                    // Below Android N the method returns with no listener registered at all, since
                    // createForSubscriptionId needs API 24.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        return;
                    }

                    try {
                        if (appContext.checkSelfPermission(
                                Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED) {

                            SubscriptionManager subMgr =
                                (SubscriptionManager) appContext.getSystemService(
                                    Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                            // A null subscription list throws inside the try, and the default
                            // listener below is then used.
                            List<SubscriptionInfo> subList =
                                subMgr.getActiveSubscriptionInfoList();

                            // One listener per active SIM, skipping ignored slots
                            for (SubscriptionInfo sub : subList) {
                                // SIM slots are 0-based: slot 0 is the first SIM and slot 1 the
                                // second.
                                if (inSettings.isSim1Ignored() &&
                                    sub.getSimSlotIndex() == 0) continue;
                                if (inSettings.isSim2Ignored() &&
                                    sub.getSimSlotIndex() == 1) continue;

                                // On Android S and later each SIM needs READ_PHONE_STATE; below S
                                // the condition is false, so no SIM is skipped here.
                                boolean needsPermission =
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
                                if (needsPermission &&
                                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                                        ContextCompat.checkSelfPermission(appContext,
                                            Manifest.permission.READ_PHONE_STATE) !=
                                            PackageManager.PERMISSION_GRANTED)) {
                                    continue;
                                }

                                telephonyManager =
                                    (TelephonyManager) appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    TelephonyManager subTm =
                                        telephonyManager.createForSubscriptionId(
                                            sub.getSubscriptionId());
                                    // The slot index travels with the callback; handleMissedCall
                                    // later shows a subId as subId + 1, so slot 0 appears as 1.
                                    int simIndex = sub.getSimSlotIndex();
                                    CharSequence displayNameCs = sub.getDisplayName();
                                    String displayName =
                                        (displayNameCs != null)
                                            ? displayNameCs.toString() : "";
                                    PhoneStateCallback li = new PhoneStateCallback(
                                        this, simIndex, displayName);
                                    listeners.add(li);
                                    subTm.listen(li, PhoneStateCallback.LISTEN_CALL_STATE);
                                }
                            }
                            // Returning here skips the default listener once the per-SIM path has
                            // run, even if every SIM was skipped.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Default listener for slot 0 with an empty name. Below S it is always registered; on S
        // and later only when READ_PHONE_STATE is granted.
        boolean needsPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (!needsPermission ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(appContext,
                        Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED)) {
            telephonyManager =
                (TelephonyManager) appContext.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                PhoneStateCallback li = new PhoneStateCallback(this, 0, "");
                listeners.add(li);
                telephonyManager.listen(li,
                    PhoneStateCallback.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Replaces any pending 90-second task with a RingerRestoreTask of kind 0, so each new silence
     * restarts the countdown.
     */
    public final void scheduleSilenceTimeout(Context context) {
        if (ringerHandler != null && ringerRestoreTask != null) {
            ringerHandler.removeCallbacks(ringerRestoreTask);
        }
        ringerRestoreTask = null;

        ringerHandler = new Handler(context.getMainLooper());
        ringerRestoreTask = new RingerRestoreTask(this, context, 0);
        ringerHandler.postDelayed(ringerRestoreTask, SILENCE_RESTORE_DELAY_MS);
    }

    public final void unregisterPhoneListeners() {
        ArrayList<PhoneStateCallback> listeners = phoneListeners;
        // Retires the current state first, so lookups still in flight are cancelled before the
        // listeners go away.
        CallState old = currentState.getAndSet(null);
        if (old != null) {
            old.active = false;
            old.cancellationSignal.cancel();
        }
        boolean needsPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        // Listening with events 0 stops each callback. The list is cleared in every case,
        // including on S and later when the permission check fails.
        if (!needsPermission ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED)) {
            for (PhoneStateCallback pl : listeners) {
                telephonyManager.listen(pl, 0);
            }
        }
        listeners.clear();
    }

    public final void answerCall(Context context, boolean directExecute) {
        NotificationService50 ns = NotificationService50.instance;
        // The answer intent captured by NotificationService50 is used only within 70 seconds of a
        // ring. It is taken out of the service before send, so it is never used twice. If send
        // fails, it falls back to acceptOrMuteCall.
        if (isRecentCall() && ns != null && ns.answerIntent != null) {
            PendingIntent answerIntent = ns.answerIntent;
            ns.answerIntent = null;
            try {
                answerIntent.send();
            } catch (Exception e) {
                acceptOrMuteCall(context);
            }
        } else if (!directExecute) {
            acceptOrMuteCall(context);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void acceptOrMuteCall(Context context) {
        // Before any call has started, a ring within 70 seconds is handed to answerCall(true).
        // That sends the captured intent if there is one, and otherwise does nothing. The
        // answering methods below only run once a call has started or when the ring is older.
        if (callStartTimeMs == 0L) {
            if (isRecentCall()) {
                answerCall(context, true);
                return;
            }
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        boolean found = false;
        int keycode = KeyEvent.KEYCODE_HEADSETHOOK;
        try {
            // From Android O on, with ANSWER_PHONE_CALLS granted, TelecomManager.acceptRingingCall
            // is tried first; any exception is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelecomManager tsN =
                    ((TelecomManager) context.getSystemService(
                        Context.TELECOM_SERVICE));
                if (tsN != null && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ANSWER_PHONE_CALLS) ==
                    PackageManager.PERMISSION_GRANTED) {
                    tsN.acceptRingingCall();
                    found = true;
                }
            }
        } catch (Exception e) {
        }

        // Media method: a headset-hook key-up is sent to the telecom package's media session.
        // getActiveSessions throws SecurityException unless the given component is an enabled
        // notification listener, and that exception is caught.
        if (userPreferences.isButtonAnswerCallMethodMedia()) {
            MediaSessionManager mediaSessionManager =
                (MediaSessionManager) context.getSystemService(
                    "media_session");
            try {
                List<MediaController> mediaControllerList =
                    mediaSessionManager.getActiveSessions(
                        new ComponentName(context,
                                       NotificationService50.class));
                for (MediaController mediaController : mediaControllerList) {
                    if ("com.android.server.telecom".equals(
                        mediaController.getPackageName())) {
                        mediaController.dispatchMediaButtonEvent(
                            new KeyEvent(KeyEvent.ACTION_UP, keycode));
                        found = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        final Handler handler = new Handler(Looper.getMainLooper());

        // When neither method ran, it injects the headset-hook key (code 79) through the input
        // shell command. If exec throws, it sends ordered media-button broadcasts limited to
        // holders of CALL_PRIVILEGED instead.
        if (!found) {

            try {
                String command = "input keyevent " +
                        Integer.toString(keycode);
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
            } catch (Exception e) {
                Intent buttonDown = new Intent(
                    Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN,
                        keycode));
                Intent buttonUp = new Intent(
                    Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_UP, keycode));
                context.sendOrderedBroadcast(buttonDown,
                    "android.permission.CALL_PRIVILEGED");
                context.sendOrderedBroadcast(buttonUp,
                    "android.permission.CALL_PRIVILEGED");
            }

            // Two follow-up tasks with the current state run at 400 ms and 800 ms; if the
            // scheduler no longer accepts work, they are dropped.
            CallState st = currentState.get();
            try {
                scheduler.schedule(new ActionRunnable7(this, st, context, 0),
                        400, java.util.concurrent.TimeUnit.MILLISECONDS);
                scheduler.schedule(new ActionRunnable7(this, st, context, 1),
                        800, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.RejectedExecutionException e) {
            }

        }

        // The four tasks run at 0, 2, 4 and 6 seconds (i × 2000 ms) and share the one-element
        // array as a common flag.
        if (callStartTimeMs > 0L && userPreferences.isButtonAnswerCallSpeaker()) {
            boolean[] earpiece = {false};
            for (int i = 0; i <= 3; i++) {
                handler.postDelayed(new ViewUpdateTask(earpiece, context, i, 3),
                        i * 2000);
            }
        }

        // Unless incoming-call handling is disabled, a CaloriesUpdateRunnable of kind 14 runs 600
        // ms later on the main looper.
        if (!userPreferences.getAppCallIncoming().isDisabled()) {
            handler.postDelayed(new CaloriesUpdateRunnable(context, 14),
                600L);
        }
    }

    public final void sendCallBroadcast() {

        // Internal broadcast with "call" and "force" set to true; onCallStart and handleMissedCall
        // send it before their other work.
        Intent intent = CommonHelper.createInternalIntent(
            "5533acf8-a035-45c2-bd70-ed7546552523");
        intent.putExtra("call", true);
        intent.putExtra("force", true);
        CommonHelper.sendInternalBroadcast(context, intent);

    }

    /** Retires the current call state, so its in-flight tasks stop, and clears it. */
    public final void clearCall() {
        CallState old = currentState.getAndSet(null);
        if (old != null) {
            old.active = false;
            old.cancellationSignal.cancel();
        }
    }

    public final void cancelPendingTask() {
        if (pendingRunnable != null) {
            // Removes the stored runnable through a main-looper Handler and forgets it; it does
            // nothing when none is stored.
            new Handler(context.getMainLooper()).removeCallbacks(
                pendingRunnable);
            pendingRunnable = null;
        }
    }

    public final void logCall(int event, String callerNumber,
                                       Date timestamp, int reason,
                                       boolean missed, CallState st) {
        try {
            // The record is saved on the single executor thread together with the state it belongs
            // to. If the executor has been shut down, the record is dropped.
            executor.execute(new SaveCallTask(this, st, event, missed, reason, callerNumber, timestamp));
        } catch (java.util.concurrent.RejectedExecutionException e) {
        }
    }

    /**
     * Looks the number up in PhoneLookup for the contact id and display name, and returns null
     * when there is no match. A positive matchMode then reads the StructuredName data row: 1 gives
     * the given name, 2 the middle, 3 the family and 4 the display name. Any other mode keeps the
     * PhoneLookup name. A chosen part that is empty yields a null name.
     */
    public final ContactInfo2 lookupContact(String number, int matchMode,
                                                         CancellationSignal st) {
        Cursor phonesCursor = null;
        Cursor contactsCursor = null;
        String id;
        String name;
        try {
            Uri lookupUri;
            // The signal is checked before each query and also passed to it, so a cancelled call
            // state stops the lookup before or during a query.
            if (st != null && st.isCanceled())
                return null;
            lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number));
            contactsCursor = context.getContentResolver().query(lookupUri,
                            null, null, null, null, st);
            name = "";
            id = null;
            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                id = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                name = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            if (id != null) {
                String selection = "mimetype = ? AND contact_id = ?";
                String[] selectionArgs = new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, id};
                // A positive mode picks a single part of the structured name
                if (matchMode > 0) {
                    if (st != null && st.isCanceled())
                        return null;
                    phonesCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, null, st);
                    if (phonesCursor != null && phonesCursor.moveToNext()) {
                        switch (matchMode) {
                            case 1:
                                name = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                break;
                            case 2:
                                name = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                break;
                            case 3:
                                name = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                break;
                            case 4:
                                name = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                break;
                        }
                    }
                }
            } else
                return null;
        } catch (Exception e) {
            e.getMessage();
            Charset charset = CommonHelper.charset;
            return null;
        } finally {
            if (phonesCursor != null)
                phonesCursor.close();
            if (contactsCursor != null)
                contactsCursor.close();
        }

        // The contact is always built with unknown set to false, so a contact found here counts as
        // known in handleMissedCall.
        ContactInfo2 contactInfo = new ContactInfo2(this, id, name, false);
        return contactInfo;
    }

    /**
     * Reuses the current state if it is live and ringing; otherwise it creates a new ringing
     * state, which retires the old one. stateLock is reentrant, so the nested lock in newCallState
     * does not block.
     */
    public final CallState acquireRingState() {
        synchronized (stateLock) {
            CallState cur = currentState.get();
            if (cur == null || !cur.ringing ||
                    !cur.active) {
                return newCallState(true);
            }
            return cur;
        }
    }

    /**
     * Same as acquireRingState but for a non-ringing state: a live ringing state is replaced, not
     * reused.
     */
    public final CallState acquireSilenceState() {
        synchronized (stateLock) {
            CallState cur = currentState.get();
            if (cur == null || cur.ringing ||
                    !cur.active) {
                return newCallState(false);
            }
            return cur;
        }
    }

    public final boolean isActiveCall(CallState st) {
        // True only while a call is under way and, when a state is given, that state is still the
        // current one.
        return callStartTimeMs > 0L && (st == null || isCurrentState(st));
    }

    public final boolean isCurrentState(CallState st) {
        // A null state always counts as current, so callers that have no state are never cut
        // short.
        return st == null || (st.active && currentState.get() == st);
    }

    public final boolean isCallInProgress() {
        return callStartTimeMs > 0L || isRecentCall();
    }

    public final boolean isRecentCall() {
        // Example: with lastRingStartMs at 0, after handleOutgoingCall, the difference is the
        // whole clock value and far above 70000, so this is false.
        return System.currentTimeMillis() - lastRingStartMs <
                CALL_REJECT_TIMEOUT_MS;
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public final void silenceRinger(Context context) {
        // Notes whether a 2-second restore task was pending before cancelling it; in that case,
        // with the ringer path used and a mode still saved, the ringer counts as silenced again.
        boolean timerRunning = silenceTask != null;
        if (silenceHandler != null && silenceTask != null) {
            silenceHandler.removeCallbacks(silenceTask);
        }
        silenceTask = null;

        if (timerRunning && !dndChanged &&
                savedRingerMode != SAVED_RINGER_NONE) {
            ringerSilenced = true;
        }

        Context ctx = NotificationService50.instance;
        if (ctx != null) {
            NotificationManager nm =
                (NotificationManager) ctx.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Interruption-filter path, used when the listener service runs and (from N on) policy
            // access is granted. The filter is saved only on the first change, so a second silence
            // cannot replace the user's filter with NONE. The 90-second restore is then re-armed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                (nm != null && nm.isNotificationPolicyAccessGranted())) {
                NotificationManager nmAttempt =
                    (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (nmAttempt != null) {
                    if (!dndChanged) {
                        savedInterruptionFilter =
                            nmAttempt.getCurrentInterruptionFilter();
                    }
                    dndChanged = true;
                    nmAttempt.setInterruptionFilter(
                        NotificationManager.INTERRUPTION_FILTER_NONE);
                    scheduleSilenceTimeout(context);
                    return;
                }
            }
        }

        // If a restore was pending and the ringer is already silenced by this class, only the
        // 90-second countdown is restarted.
        if (timerRunning && ringerSilenced) {
            scheduleSilenceTimeout(context);
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(
            Context.AUDIO_SERVICE);
        int mode = (am == null) ? -1 : am.getRingerMode();
        // Nothing is saved when the ringer is already silenced or silent, so a later restore does
        // not turn on a ringer the user had silenced.
        if (ringerSilenced || mode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        savedRingerMode = mode;
        ringerSilenced = true;

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            try {
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Before Android Q it also calls the hidden silenceRinger of the telephony service through
        // reflection; any failure is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
                Method getITelephony = tm.getClass().getDeclaredMethod(
                    "getITelephony");
                getITelephony.setAccessible(true);
                Object telephonyService = getITelephony.invoke(tm);
                Method silenceRinger =
                    Class.forName(telephonyService.getClass().getName())
                        .getDeclaredMethod("silenceRinger");
                silenceRinger.setAccessible(true);
                silenceRinger.invoke(telephonyService);
            } catch (Throwable e) {
            }
        }

        scheduleSilenceTimeout(context);
    }

    public final void notifyAppCall(final TextNotificationRule textNotificationRule,
        final Context context) {
        BluetoothState state = BluetoothState.instance;
        // Does nothing unless the band's Bluetooth link reports connected.
        if (!BluetoothState.isConnected())
            return;
        UserPreferences userPreferences;
        userPreferences = UserPreferences.getInstance(context);
        // Outside power mode one the CPU is kept awake for up to 6 seconds. Because the lock is
        // not reference-counted, repeated acquires only re-arm one hold.
        if (userPreferences != null && !userPreferences.isPowerModeOne()) {
            try {
                if (wakeLock == null) {
                    PowerManager mgr = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE));
                    wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        CallManager.class.getCanonicalName());
                    wakeLock.setReferenceCounted(false);
                }
                wakeLock.acquire(6000L);
            } catch (Exception e) {
                wakeLock = null;
            }
        }
        try {
            // The rule decides by itself whether to notify; if so it is sent as a Parcelable under
            // "app". Errors are swallowed, and the TaskRunnable5 thread below starts in every
            // case.
            if (textNotificationRule.shouldNotify(context, null, null, null,
                    -1)) {

                Intent intent = CommonHelper.createInternalIntent(
                    "25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("app", (Parcelable) textNotificationRule);
                CommonHelper.sendInternalBroadcast(this.context, intent);

            }
        } catch (Exception e) {
            e.toString();
        }

        new Thread(new TaskRunnable5(this, 21)).start();
    }

    public final void onCallStart(Context context, CallState st) {
        // The state is checked again after the throttle, because another event can replace it
        // while this thread waits on stateLock.
        if (!isCurrentState(st))
            return;
        if (!tryAcquireThrottle())
            return;
        if (!isCurrentState(st))
            return;
        UserPreferences.getInstance(context);

        cancelPendingTask();

        sendCallBroadcast();

        callStartTimeMs = 0L;
        lastEventTimeMs = System.currentTimeMillis();

        // With a state, a CancelCallback of kind 10 runs 2 seconds later on the main looper and
        // can check that state again.
        if (st != null) {
            delayedCallTask = new CancelCallback(10, this, st);
            new Handler(this.context.getMainLooper()).postDelayed(
                delayedCallTask, 2000L);
        }

        // Clearing ringerSilenced before scheduling lets the 2-second task restore the sound;
        // dndChanged is left for restoreSoundState to handle.
        if (ringerSilenced || dndChanged) {
            ringerSilenced = false;
            scheduleRingerRestore(context);
        }
    }

    public final boolean saveCallRecord(Context context, String number,
                                   String dateOfCall) {
        // Marks the ring start, which opens the 70-second window in which the captured answer and
        // reject intents may be used.
        lastRingStartMs = System.currentTimeMillis();
        pendingNumber = null;
        // Extra fields are allowed unless the feature check returns code 93.
        boolean extraFieldsCheck =
            FeatureFlags.getInstance().check(context) !=
                FeatureFlags.code(93);
        UserPreferences userPreferences =
            UserPreferences.getInstance(context);
        IncomingCallSettings incomingSettings = userPreferences.getAppCallIncoming();
        // Work on a copy made through a parcel
        Parcel parcel = Parcel.obtain();
        incomingSettings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IncomingCallSettings newCall = new IncomingCallSettings(parcel);
        parcel.recycle();
        // Kept inactive while the contact's settings are merged, and turned active once the number
        // is filled in.
        newCall.setActive(false);
        CallNotification callToNotify =
            userPreferences.findCallToNotify(number);
        if (callToNotify != null) {
            // The contact's own call settings replace the rule, as for missed calls.
            newCall.applyFrom(callToNotify);
            // A contact's custom icon replaces the default one only on a supported model, with
            // extra fields allowed, when no icon type is set (0) and the icon exists; type 4 then
            // points at the custom icon's id.
            if (FirmwareLimitUtils.isSupportedModel(UserPreferences.getInstance(context)) && extraFieldsCheck && newCall.getIconType() == 0 &&
                    callToNotify.getCustomIcon(context) != null) {
                newCall.setIconType(4);
                newCall.setIcon(callToNotify.getCustomIconId());
            }
        }
        newCall.setNumber(number);
        newCall.setActive(true);
        newCall.setCallerText(number);
        newCall.setText(number);
        newCall.setNumber(number);
        {
            String _a = Constants.value;
            // The date goes into the subtext only after setup is complete.
            if (userPreferences.isSetupComplete())
                newCall.setSubText(dateOfCall);
        }
        // Returns whether the settings allowed a notification, and the broadcast is sent only in
        // that case.
        boolean enabled = newCall.shouldNotify(context);
        if (enabled) {
            Intent intent = CommonHelper.createInternalIntent(
                "25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent.putExtra("app", (Parcelable) newCall);
            CommonHelper.sendInternalBroadcast(this.context, intent);
        }
        return enabled;
    }

    public final void handleMissedCall(Context context, int subId, String number,
                                  CallState st) {
        if (!isCurrentState(st))
            return;
        synchronized (stateLock) {
            // Uses <=, so an event exactly 4000 ms after the last accepted one is still dropped.
            if (System.currentTimeMillis() - lastHandledTimeMs <=
                    CALL_CHECK_INTERVAL_MS)
                return;
            lastHandledTimeMs = System.currentTimeMillis();
        }
        if (!isCurrentState(st))
            return;
        // The call-state reset and the clearing of the captured intents happen even when
        // missed-call notifications are disabled, because the return for that comes later.
        callStartTimeMs = 0L;
        lastEventTimeMs = System.currentTimeMillis();

        {
            NotificationService50 ns = NotificationService50.instance;
            if (ns != null) {
                ns.answerIntent = null;
                ns.rejectIntent = null;
            }
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isMissedCallDisabled())
            return;
        cancelPendingTask();
        sendCallBroadcast();
        // With an answer pending and the screen unlocked, the miss is taken as the user's own
        // action and not notified.
        if (answerPending && !screenLocked) {
            answerPending = false;
            return;
        }
        // A miss right after silencing or a rejection by this class (within 4 seconds of
        // lastMissedTimeMs) only restores the sound. lastMissedTimeMs is reset to 0 so that the
        // next real miss is notified.
        if (ringerSilenced || dndChanged ||
                System.currentTimeMillis() - lastMissedTimeMs <
                    CALL_CHECK_INTERVAL_MS) {
            ringerSilenced = false;
            lastMissedTimeMs = 0L;
            scheduleRingerRestore(context);
            return;
        }

        if (userPreferences != null) {
            FeatureFlags versionChecker = FeatureFlags.getInstance();
            // Extra fields are allowed unless the feature check returns code 109.
            boolean extraFieldsCheck = versionChecker.check(
                context) !=
                FeatureFlags.code(109);
            MissedCallSettings missedSettings = userPreferences.getAppCallMissed();
            Parcel parcel = Parcel.obtain();
            missedSettings.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The parcel round trip gives its own object, so changes below do not reach the one
            // held by UserPreferences.
            MissedCallSettings newMissed = new MissedCallSettings(parcel);
            parcel.recycle();
            // An event without a number falls back to the number saved earlier, which may itself
            // be null.
            if (TextUtils.isEmpty(number))
                number = pendingNumber;
            ContactInfo2 contact;
            // The lookup runs on st's cancellation signal (none for a call without a state, as
            // the call receiver reports it). The lookup can block, so the state is checked again
            // right after it.
            contact = lookupContact(number,
                userPreferences.getContactNameMode(), st == null ? null : st.cancellationSignal);
            if (!isCurrentState(st))
                return;
            // A number with no contact stays unknown; a found contact takes its unknown flag,
            // which lookupContact always sets to false.
            boolean filterCall = true;
            if (contact != null) {
                CallNotification callToNotify =
                    (CallNotification) userPreferences.getCallsToNotify().get(contact.id);
                if (callToNotify != null) {
                    // A contact with its own call settings replaces the general missed-call
                    // settings completely.
                    newMissed = MissedCallSettings.fromCallNotification(context, callToNotify);
                    if (FirmwareLimitUtils.isSupportedModel(UserPreferences.getInstance(context)) && extraFieldsCheck && newMissed.getIconType() == 0 &&
                            callToNotify.getCustomIcon(context) != null) {
                        if (!isCurrentState(st))
                            return;
                        newMissed.setIconType(4);
                        newMissed.setIcon(callToNotify.getCustomIconId());
                    }
                }
                filterCall = contact.unknown;
                // With showing the contact name turned off, the name is still used once setup is
                // complete.
                if (!newMissed.isShowContactName()) {
                    {
                        String _a = Constants.value;
                        if (userPreferences.isSetupComplete())
                            newMissed.setText(contact.name);
                    }
                } else
                    newMissed.setText(contact.name);
            }
            // A null number gives 0 digits, because lastThreeDigits returns 0 for null.
            if (newMissed.isShowNumber())
                newMissed.setNumberDigits(lastThreeDigits(number));
            // Unknown callers are dropped here when the settings ignore them.
            if (newMissed.isIgnoreUnknown() &&
                    filterCall) {
                Charset charset = CommonHelper.charset;
                return;
            }
            // The raw number becomes the text only for unknown callers and only when showing
            // unknown numbers is turned on.
            if (!newMissed.isShowUnknownNumber())
            {
                String _a = Constants.value;
            } else if (filterCall)
                newMissed.setText(number);
            {
                String _a = Constants.value;
            if (userPreferences.isSetupComplete()) {
                newMissed.setShowDetails(true);
                newMissed.setShowContactNameText(true);
            }
            }
            if (userPreferences.isBandInfoSet()) {
                newMissed.setCustomTitleEnabled(true);
                newMissed.setCustomTitle(context.getResources().getString(R.string.app_missed_call));
            }

            // An empty text is replaced by "-" so the notification always has some text.
            if (newMissed.getText().isEmpty()) {
                newMissed.setText("-");
            }

            // Example: with dual SIM and showing the SIM turned on, subId 1 and text "Bob" give
            // the SIM label followed by "2 - Bob".
            if (userPreferences.getAppCallIncoming().isDualSimEnabled() && userPreferences.getAppCallIncoming().isShowSimNumber() && extraFieldsCheck)
                newMissed.setText(context.getResources().getString(R.string.call_key_sim) + (subId + 1) + " - " + newMissed.getText());

            // Last check before dispatch. The DispatchTask gets the state, so it can still stop if
            // another call replaces it within the 1-second delay.
            if (!isCurrentState(st))
                return;
            final MissedCallSettings finalCall = newMissed;
            final String logNumber = number;
            new Handler(Looper.getMainLooper()).postDelayed(
                new DispatchTask(this, st, finalCall, context, logNumber, 5), CALL_DISPATCH_DELAY_MS);
        }
    }

    public final boolean handleOutgoingCall(Context context, String number) {
        // Resetting the ring start makes isRecentCall false, so answerCall and rejectCall stop
        // using captured intents.
        lastRingStartMs = 0L;

        UserPreferences userPreferences = UserPreferences.getInstance(this.context);
        if (userPreferences.isSetupComplete()) {
            NotificationService50 service = NotificationService50.instance;
            if (service != null) {
                service.answerIntent = null;
                service.rejectIntent = null;
            }
        }
        // Right after silencing or a rejection by this class, with no call under way, the event
        // only restores the sound and reports false.
        if (callStartTimeMs == 0L && (ringerSilenced || dndChanged ||
                System.currentTimeMillis() - lastMissedTimeMs <
                CALL_CHECK_INTERVAL_MS)) {
            ringerSilenced = false;
            lastMissedTimeMs = 0L;
            scheduleRingerRestore(this.context);
            return false;
        }
        FeatureFlags versionChecker = FeatureFlags.getInstance();
        // Extra fields are allowed unless the feature check returns code 78.
        boolean extraFieldsCheck = versionChecker.check(
            context) !=
            FeatureFlags.code(78);
        boolean enabled;
        MissedCallSettings missedSettings = userPreferences.getAppCallMissed();
        Parcel parcel = Parcel.obtain();
        missedSettings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MissedCallSettings newMissed = new MissedCallSettings(parcel);
        parcel.recycle();
        CallNotification callToNotify =
            userPreferences.findCallToNotify(number);
        if (callToNotify != null) {
            newMissed = MissedCallSettings.fromCallNotification(this.context, callToNotify);
            if (FirmwareLimitUtils.isSupportedModel(UserPreferences.getInstance(context)) && extraFieldsCheck && newMissed.getIconType() == 0 &&
                    callToNotify.getCustomIcon(context) != null) {
                newMissed.setIconType(4);
                newMissed.setIcon(callToNotify.getCustomIconId());
            }
        }
        // Whichever branch runs, the setText below leaves the number as the text.
        if (!newMissed.isShowContactName())
        {
            String _a = Constants.value;
        } else
            newMissed.setText(number);
        if (newMissed.isShowNumber())
            newMissed.setNumberDigits(lastThreeDigits(number));
        newMissed.setText(number);
        {
            String _a = Constants.value;
        }
        // If notifying is allowed, the wake lock is released and a CancelCallback with the
        // settings and number runs 1 second later.
        enabled = newMissed.shouldNotify(context);
        if (enabled) {
            WakeLockHelper.releaseWakeLock(this.context);
            new Handler(Looper.getMainLooper()).postDelayed(
                new CancelCallback(this, newMissed, number), 1000);
        }
        return enabled;
    }

    public final void rejectCall(Context context, boolean sendSms) {
        NotificationService50 ns = NotificationService50.instance;
        // Within 70 seconds of a ring, the captured reject intent is used and stamps
        // lastMissedTimeMs, so the missed event that follows is not notified. The method returns
        // here, so no SMS is sent on this path.
        if (isRecentCall() && ns != null
        && ns.rejectIntent != null) {
            PendingIntent dismissIntent = ns.rejectIntent;
            try {
                dismissIntent.send();
                lastMissedTimeMs = System.currentTimeMillis();
            } catch (Exception e) {
                endCall(context);
            }
            ns.rejectIntent = null;
            return;
        }
        endCall(context);

        // The hang-up SMS goes out only when both the saved number and the configured message are
        // non-empty.
        if (sendSms) {
            UserPreferences up = UserPreferences.getInstance(context);
            if (!TextUtils.isEmpty(pendingNumber) &&
                    !TextUtils.isEmpty(up.getButtonCallHangupSMSMessage())) {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(pendingNumber, null,
                    up.getButtonCallHangupSMSMessage(), null, null);
            }
        }
    }

    @SuppressWarnings({"JavaReflectionMemberAccess", "Deprecation",
                       "SameParameterValue"})
    public final void endCall(Context context) {
        // Stamped first, so a missed event that arrives during the attempts below is already taken
        // as a rejection.
        lastMissedTimeMs = System.currentTimeMillis();
        boolean allowSilence = true;
        try {
            // From Android O on, with ANSWER_PHONE_CALLS granted, TelecomManager.endCall is tried;
            // if it runs, the ringer is not silenced later even when the reflective attempts fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelecomManager tsN =
                    ((TelecomManager) context.getSystemService(
                        Context.TELECOM_SERVICE));
                if (tsN != null &&
                        ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ANSWER_PHONE_CALLS) ==
                            PackageManager.PERMISSION_GRANTED) {
                    tsN.endCall();
                    allowSilence = false;
                }
            }
        } catch (Exception e) {
        }

        // A headset-hook key-down is broadcast in every case, limited to holders of
        // CALL_PRIVILEGED.
        try {
            Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT,
                            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(buttonDown,
                    "android.permission.CALL_PRIVILEGED");
        } catch (Exception e) {
        }

        try {
            // Blocks the calling thread for 400 ms before the reflective attempts.
            Thread.sleep(400);
        } catch (InterruptedException e) {
        }

        boolean firstAttemptFailed = false;
        // First attempt: the hidden ITelephony service obtained from the service manager
        try {
            Class<?> itelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // Takes the first nested class of ITelephony as its Stub, whose asInterface wraps the
            // "phone" binder.
            Class<?> stubClass = itelephonyClass.getClasses()[0];

            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method asInterfaceNative = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

            // A placeholder Binder is given to asInterface; the result is only used to call
            // getService("phone").
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");

            Object serviceManagerNativeObject = asInterfaceNative.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerNativeObject, "phone");
            Method asInterface = stubClass.getMethod("asInterface", IBinder.class);

            Object telephonyObject = asInterface.invoke(null, retbinder);
            Method endCall = itelephonyClass.getMethod("endCall");

            endCall.invoke(telephonyObject);
        } catch (final Error ee) {
        } catch (final Exception ee) {
            firstAttemptFailed = true;
        }

        // Second attempt: TelephonyManager's hidden getITelephony, unavailable from Android 10
        try {
            // From Android Q on, the exception is thrown on purpose to reach the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw new Exception("Q");
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            Method getITelephony = telephonyManager.getClass().getDeclaredMethod(
                    "getITelephony");
            getITelephony.setAccessible(true);
            Object telephonyService = getITelephony.invoke(
                    telephonyManager);
            Method endCallMethod = Class.forName(telephonyService.getClass()
                            .getName())
                    .getDeclaredMethod("endCall");
            endCallMethod.setAccessible(true);
            endCallMethod.invoke(telephonyService);
        } catch (final Exception ee) {
            // Silences the ringer only when both reflective attempts threw exceptions and
            // TelecomManager did not end the call.
            if (firstAttemptFailed && allowSilence) {
                silenceRinger(context);
            }
        } catch (final Throwable ee) {
        }

        // An internal action is broadcast after every attempt, whatever the outcome.
        CommonHelper.sendInternalAction(context, "3274c811-0477-444d-be23-e8e7dae06ec4");

    }

    public final CallState newCallState(boolean ringing) {
        CallState st = new CallState(ringing);
        CallState old;
        synchronized (stateLock) {
            // The swap happens under the lock; the old state is retired outside it. Setting it
            // inactive and cancelling its signal stops its tasks and any contact query it has
            // running.
            old = currentState.getAndSet(st);
        }
        if (old != null) {
            old.active = false;
            old.cancellationSignal.cancel();
        }
        return st;
    }

    public final void restoreRingerIfNeeded(Context context) {
        // Does nothing unless this class has silenced the ringer or changed the interruption
        // filter.
        if (!ringerSilenced && !dndChanged) return;
        if (!dndChanged) {
            AudioManager am = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
            // If the ringer is already back at the saved mode, only the 90-second task and the
            // saved mode are dropped, without a setRingerMode call. Example: saved 2 (normal) and
            // current 2 means nothing is set; saved 2 and current 0 leads to a full restore.
            if ((am == null ? -1 : am.getRingerMode()) == savedRingerMode) {
                if (ringerHandler != null && ringerRestoreTask != null) {
                    ringerHandler.removeCallbacks(ringerRestoreTask);
                }
                ringerRestoreTask = null;
                savedRingerMode = SAVED_RINGER_NONE;
            } else {
                restoreSoundState(context);
            }
        } else {
            restoreSoundState(context);
        }
        // The flag is cleared on every path that gets past the first check, including the
        // interruption-filter path.
        ringerSilenced = false;
    }

}
