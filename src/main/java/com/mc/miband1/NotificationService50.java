/*
 * Receives every notification the system posts or removes and hands most of them, in arrival
 * order, to a single-thread executor that matches them against user rules. A matched rule goes
 * through processNotificationMatch or notifyCustomRule to handleReplyParsing and
 * scheduleNotification. scheduleNotification either runs the rule at once on notifyExecutor or
 * holds it as one DelayedNotification per package key on a background HandlerThread, so a burst
 * collapses into one send. dispatchNotification then attaches the newest active notification of
 * that package and broadcasts the rule internally. `lock` guards the delay queues and the delay
 * thread, and onDestroy sets `destroyed` under it so no new delayed work starts afterwards; the
 * service also keeps quick-reply, media-session, duplicate-hash and id state that other code reads
 * through the static instance.
 */
package com.mc.miband1;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.PowerManager;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityResultHandler;
import com.mc.miband1.model.QuickReply;
import unnamed.AppConstants;
import unnamed.BandNotificationBuilder;
import unnamed.BluetoothState;
import unnamed.BoundedQueue;
import unnamed.CachedNotification;
import unnamed.ChannelWrapper;
import unnamed.ChartStyler;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.DelayedNotification;
import unnamed.DelayedTask;
import unnamed.DialogHelper;
import unnamed.DispatchReceiver;
import unnamed.FeatureFlags;
import unnamed.MergeFunction;
import unnamed.MessageUtils;
import unnamed.MiFitConnectionHelper;
import unnamed.LookupTask;
import com.mc.miband1.model.NotificationData;
import unnamed.NotificationDispatcher;
import unnamed.NotificationHandler;
import unnamed.NotificationParser;
import unnamed.CallManager;
import unnamed.QuickActionCycler;
import unnamed.NotificationProcessTask;
import unnamed.NotificationReceiver;
import unnamed.NotificationTask;
import unnamed.NotificationUtils;
import unnamed.RemovalTask;
import unnamed.ReplyHandler;
import unnamed.ReplyParser;
import unnamed.ReplyState;

/**
 * The lifecycle order matters: onCreate publishes `instance` and registers both receivers,
 * onListenerConnected makes getActiveNotificationsSafe return real data, and onDestroy tears down
 * the delay thread before unregistering the receivers.
 */
public class NotificationService50 extends NotificationListenerService {
    public boolean replyHandlerBusy;
    public boolean ignoreTestNotification;
    /**
     * Set in onCreate and again in onStartCommand, and cleared in onDestroy; isActive compares it
     * with `this`, so a replaced or destroyed service reports inactive.
     */
    public static NotificationService50 instance;
    public ButtonAction sessionListener;
    public MediaSessionCallback mediaCallback;

    /**
     * Has a single thread, so posted and removed notifications are handled one at a time, in the
     * order the callbacks arrive; a removal never overtakes the handling of an earlier post.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs the immediate RemovalTasks from scheduleNotification, and any DelayedNotification whose
     * timer could not be posted on delayHandler.
     */
    public final ExecutorService notifyExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guards delayedTasks, removalTasks, delayThread, delayHandler and destroyed; cancelDelayed
     * expects its caller to hold it.
     */
    public final Object lock = new Object();
    /**
     * Package key to the one DelayedNotification waiting for it; a multi-app rule uses
     * "package|source package" as its key.
     */
    public final HashMap delayedTasks = new HashMap<>();
    /**
     * RemovalTasks queued for notifyExecutor; cancelDelayed drops entries by package key and group
     * key before they run.
     */
    public final ArrayList removalTasks = new ArrayList<>();
    /**
     * Compiled lazily by handleNotifyTag and nulled in onDestroy.
     */
    public Pattern notifyPattern;
    public boolean destroyed;
    public HandlerThread delayThread;
    public Handler delayHandler;
    /**
     * Group keys of dispatched rules, created in onCreate with a bound of 10.
     */
    public BoundedQueue pendingNotifications;
    /**
     * Codes already seen by handleNotifyTag; null after onDestroy, which makes handleNotifyTag
     * return false.
     */
    public HashSet notifyTags;
    /**
     * Package to CachedNotification; handleRuleNotification reads its counts and updates its
     * per-key post times, and forgetNotificationKey removes keys from it.
     */
    public final HashMap cachedNotifications = new HashMap<>();

    public long replyTimestamp;
    public long mediaCheckTime;
    public long musicStartTime;
    public PendingIntent replyIntent;
    public PendingIntent pendingAction;
    /** The answer and reject actions of the ringing call's notification; CallManager uses each once. */
    public PendingIntent answerIntent;
    public PendingIntent rejectIntent;
    public boolean listenerConnected;
    /** Whether the network was online at the last connectivity check. */
    public boolean lastConnected;
    public final Object cacheLock = new Object();
    /**
     * The third constructor argument makes iteration follow access order, so the first key is the
     * least recently read or written one; isDuplicateNotification evicts from that end.
     */
    public final LinkedHashMap recentKeys = new LinkedHashMap(256, 0.75f, true);
    public long lastUpdate;
    public long lastSent = 0L;
    public boolean sessionsRegistered = false;
    public boolean channelsSupported;
    /**
     * 0 means not resolved yet, and 1 or 2 picks one of the two packages in resolvePackageName;
     * being static, a chosen target is kept for the whole process.
     */
    public static int xiaomiTarget;
    public String lastKey;
    public String lastTitle;
    public boolean ignoreFlag;
    public String lastText;
    /**
     * hasPendingReply treats stages 1, 2 and 3 as a reply in progress, as long as pendingAction is
     * also set.
     */
    public int replyStage = 0;

    /**
     * The conversation that quick replies answer; null when none is open, and replaced whenever
     * ReplyParser returns a new state.
     */
    public ReplyState replyState;
    public NotificationData lastNotification = null;
    /**
     * -1 before the first button press; processQuickReply increments it before use, so the first
     * press selects index 0.
     */
    public int replyIndex = -1;
    public int mediaStep = 0;
    public long lastDelayedSend;
    /**
     * A disabled copy of the last rule whose texts were masked for privacy, stamped with its
     * creation time; isLastMediaRecent checks that stamp against 30 s.
     */
    public NotificationRule lastMediaRule;

    public NotificationData pendingData = null;
    public Handler primaryHandler;
    public Handler secondaryHandler;
    /**
     * Resolved package to the wall-clock time of its last posted notification, written for every
     * post, including test notifications.
     */
    public final HashMap lastPostedTimes = new HashMap<>();
    public ReplyHandler replyHandler;
    /**
     * Unique id to the rule holding it; SparseArray keeps its keys sorted, which
     * assignNotificationId relies on to find the lowest free id.
     */
    public final SparseArray notificationIds = new SparseArray<>();
    /**
     * Group key to every id assigned under it; a null group key is a valid HashMap key, so
     * ungrouped rules share one list.
     */
    public final HashMap notificationIdsByKey = new HashMap<>();
    public long lastCancelTime = 0L;

    public final NotificationDispatcher dispatcher = new NotificationDispatcher();

    public long lastTimeA = 0L;
    public long lastTimeB = 0L;
    public long lastTimeC = 0L;

    /**
     * Source package to the ids handed out by getNotificationId; cancelTrackedNotifications
     * cancels and forgets them.
     */
    public final HashMap notificationIdMap = new HashMap<>();

    public long lastNotificationTime;

    /** Navigation shown from the maps and navigator apps: the latest parsed and the last sent. */
    public unnamed.NotificationData currentNavigation;
    public unnamed.NotificationData lastSentNavigation;
    public long navigationStartTime;
    public long navigationPauseTime;
    public long navigationEndTime;
    public boolean mapsServiceRunning;
    public long mapsServiceStartTime;
    public long lastNotifyTagTime;
    public String lastNotifyTagPackage;
    /** The two actions of the alarm clock's ringing notification; mode 0 means none is held. */
    public PendingIntent alarmFirstActionIntent;
    public PendingIntent alarmSecondActionIntent;
    public int alarmActionMode;
    public String alarmFirstActionTitle;
    public String alarmSecondActionTitle;
    /** The voice command picked with the band's buttons, and when it was picked (0: none). */
    public int alexaActionIndex;
    public long alexaActionTime;
    /** Set when a band button started volume control through the media controller. */
    public long lastVolumeTime;
    public boolean volumeMode;
    /** Keys of notifications whose actions a band request performs, newest last. */
    public final java.util.LinkedList<String> pendingKeys = new java.util.LinkedList<>();
    /**
     * Registered with LocalBroadcastManager in onCreate for five in-app actions, and unregistered
     * in onDestroy.
     */
    public final DispatchReceiver dispatchReceiver = new DispatchReceiver(this, 6);
    /**
     * Registered exported in onCreate with a sender permission, and unregistered in onDestroy.
     */
    public final NotificationReceiver notificationReceiver = new NotificationReceiver(this);
    public boolean pendingFlag;

    /**
     * Maps the legacy priority onto the scale getImportance uses for channels, so both can be
     * compared: 0 for max or high, 1 default, 2 low, 3 min, and -1 for any other value. Example:
     * PRIORITY_LOW (-1) gives 2.
     */
    public static int mapPriority(int value) {
        if (value == Notification.PRIORITY_MAX || value == Notification.PRIORITY_HIGH) return 0;
        if (value == Notification.PRIORITY_DEFAULT) return 1;
        if (value == Notification.PRIORITY_LOW) return 2;
        if (value == Notification.PRIORITY_MIN) return 3;
        return -1;
    }

    // 64-bit FNV-1a step over the length and characters of the value
    public static long hashString(final long hash, final String value) {
        // The length is mixed in before the characters, so chained fields cannot trade characters:
        // "ab" then "c" hashes differently from "a" then "bc". The long multiplication wraps
        // modulo 2^64, which FNV-1a expects.
        long hash2 = (hash ^ value.length()) * 1099511628211L;
        for (int i = 0; i < value.length(); ++i) {
            hash2 = (hash2 ^ value.charAt(i)) * 1099511628211L;
        }
        return hash2;
    }

    // Notifications pushed through the Xiaomi push service are attributed to an installed camera app
    public static String resolvePackageName(Context ctx, String pkg) {
        // Returns "" rather than null, so callers can call equals on the result.
        if (pkg == null) return "";
        String lower = pkg.toLowerCase();
        // Compared in lower case, so any casing of the push-service package is redirected; every
        // other package is returned as given.
        if (lower.equals("com.xiaomi.xmsf")) {
            // Resolution is retried on each call while neither app has a rule, because the field
            // stays 0. Once a rule is found it is kept: the camera app's rule wins (2) over the
            // home app's (1).
            if (xiaomiTarget == 0) {
                UserPreferences up = UserPreferences.getInstance(ctx);
                if (up != null) {
                    if (up.getAppRule("com.ants360.yicamera.international") != null) {
                        xiaomiTarget = 2;
                    } else if (up.getAppRule("com.xiaomi.smarthome") != null) {
                        xiaomiTarget = 1;
                    }
                }
            }
            if (xiaomiTarget == 2) return "com.ants360.yicamera.international";
            if (xiaomiTarget == 1) return "com.xiaomi.smarthome";
        }
        return pkg;
    }

    /**
     * Reacts to changes in the media session that ButtonAction follows. Every callback cancels the
     * pending update and posts a new MediaUpdateTask 400 ms later on the main looper, so a burst
     * of changes produces one update.
     */
    public class MediaSessionCallback extends MediaController.Callback {
        public boolean active = true;
        public int playbackState = PlaybackState.STATE_NONE;
        public String title = "";
        public String artist = "";
        public String album = "";
        public Bitmap artwork = null;
        public Bitmap artworkCopy = null;
        public final Handler updateHandler = new Handler(Looper.getMainLooper());

        /**
         * False unless sessionListener's controller reports both a playback state and metadata.
         * Even then it needs getActiveMediaController(true) to find a session, and that returns
         * null for 20 s after mediaCheckTime is set.
         */
        public final boolean isPlaybackActive() {
            NotificationService50 service = NotificationService50.this;
            ButtonAction cb = service.sessionListener;
            if (cb == null || cb.controller == null || cb.controller.getPlaybackState() == null) return false;
            PlaybackState sg = cb.controller.getPlaybackState();
            MediaMetadata sgMeta = cb.controller.getMetadata();
            if (sg == null || sgMeta == null) return false;
            MediaController act = service.getActiveMediaController(true);
            return act != null;
        }

        public final void refresh() {
            // Integer.MIN_VALUE means no override state; onSessionDestroyed passes -99 instead.
            scheduleRefresh(Integer.MIN_VALUE);
        }

        public final void scheduleRefresh(final int overrideState) {
            UserPreferences up = UserPreferences.getInstance(NotificationService50.this.getApplicationContext());
            // With both media info and id tracking off, nothing is posted.
            if (!up.isMediaInfoEnabled() && !up.isNotificationIdTrackingEnabled()) {
                String tag = Constants.TAG;
                return;
            }
            // Drops any update still waiting, which is what turns a burst of callbacks into a
            // single delayed update.
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler.postDelayed(new MediaUpdateTask(this, overrideState, up), 400L);
        }

        @Override
        public final void onMetadataChanged(MediaMetadata metadata) {
            // A null metadata change schedules nothing; playback state changes always do.
            if (metadata != null) refresh();
        }

        @Override
        public final void onPlaybackStateChanged(PlaybackState state) {
            refresh();
        }

        @Override
        public final void onSessionDestroyed() {
            // Schedules with override -99, so MediaUpdateTask receives that value in place of a
            // playback state.
            scheduleRefresh(-99);
        }
    }

    /**
     * Broadcasts the vibration pattern set for the navigation's next maneuver, when one is set and
     * enabled; nothing is sent otherwise.
     */
    public final void sendNavigationVibration(unnamed.NotificationData data) {
        if (data == null || data.maneuver == null) {
            return;
        }
        // The lookup is keyed by the maneuver's key; a maneuver with no entry, or with its
        // vibration turned off, sends nothing.
        unnamed.VibrationHolder holder = (unnamed.VibrationHolder) UserPreferences.getInstance(getApplicationContext())
                .getGmapsCustomIcons().get(data.maneuver.key);
        if (holder == null || !holder.isVibrationEnabled()) {
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("customVibration", (java.io.Serializable) holder.getVibration());
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    /**
     * Broadcasts the rule as a Parcelable extra. Before sending, it attaches the newest valid
     * active notification of the same package and parses replies from it. When id tracking is on,
     * it also assigns a unique id and files that id under the rule's group key.
     */
    public final void dispatchNotification(NotificationRule rule) {
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        // Bundle.putParcelable keeps the object reference, so the changes made to the rule below
        // (the status bar notification and the unique id) are still present when the intent is
        // broadcast.
        rule.prepareForParcel();
        intent.putExtra("app", (Parcelable) rule);
        String packageName = rule.getPackageName();
        StatusBarNotification latest = null;
        StatusBarNotification[] notifications = null;
        try {
            // On failure notifications stays null and the search is skipped; the rule is still
            // broadcast.
            notifications = getActiveNotificationsSafe();
        } catch (Exception ignored) {}
        if (notifications != null) {
            // Starting at 0 means a notification whose `when` is 0 or negative is never chosen. Of
            // two valid ones with when 1000 and 2000, the second wins.
            long latestWhen = 0L;
            for (StatusBarNotification sbn : notifications) {
                if (sbn.getPackageName().equals(packageName) && CommonHelper.isValidNotification(sbn)
                        && sbn.getNotification().when > latestWhen) {
                    latestWhen = sbn.getNotification().when;
                    latest = sbn;
                }
            }
            if (latest != null) {
                rule.setStatusBarNotification(latest);
                handleReplyParsing(latest, rule.getDisplayedTitle(), rule.getText());
            }
        }
        if (up.isNotificationIdTrackingEnabled()) {
            int id = assignNotificationId(rule);
            String groupKey = rule.getGroupKey();
            // Lists grow for as long as ids are assigned; releaseNotificationId frees ids in
            // notificationIds but does not touch these lists.
            ArrayList ids = (ArrayList) notificationIdsByKey.get(groupKey);
            if (ids == null) {
                ids = new ArrayList<>();
            }
            ids.add(Integer.valueOf(id));
            notificationIdsByKey.put(rule.getGroupKey(), ids);
        }
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    /**
     * Resolves the target rule through BandNotificationBuilder.Factory and drops it when it asks
     * to ignore repeats and isDuplicateNotification says it was seen. It then sets the counter,
     * masks texts for privacy where needed, dispatches, and updates the package statistics.
     * Finally it stores the sent texts as the rule's "last" values.
     */
    public final void handleRuleNotification(NotificationRule source) {
        NotificationRule rule = BandNotificationBuilder.Factory.findNotificationTarget(this, source, false);
        if (rule == null || rule.isIgnoreSameNotification() && isDuplicateNotification(rule.getStatusBarNotification())) {
            return;
        }
        String packageName = rule.getPackageName();
        CachedNotification cached = (CachedNotification) cachedNotifications.get(packageName);
        int count;
        // The cached count is used only when the cache was updated within 800 ms; lastCount is
        // preferred and count is the fallback. Example: 500 ms old with lastCount 0 and count 3
        // gives 3; at 900 ms old it gives 0.
        if (cached != null && System.currentTimeMillis() - cached.timestamp <= 800L) {
            count = cached.lastCount;
            if (count <= 0) {
                count = cached.count;
            }
        } else {
            count = 0;
        }
        rule.setNotificationCounter(count);
        // Masking applies when the package's FeatureFlags state differs from
        // FeatureFlags.stateOf(76) and the rule has the privacy flag. The disabled copy keeps the
        // real texts, and the band gets the app name and a generic message.
        if (FeatureFlags.getInstance().getState(getApplicationContext(), packageName) != FeatureFlags.stateOf(76)
                && rule.isDisplayNotificationPrivacy_v2()) {
            (lastMediaRule = rule.copy()).setDisabled(true);
            lastMediaRule.setCreated(System.currentTimeMillis());
            rule.setNotificationTitle(rule.getAppName());
            rule.setNotificationText("* " + getString(R.string.band_display_generic_message));
        }
        dispatchNotification(rule);
        // Only non-null group keys are queued, so ungrouped rules leave pendingNotifications
        // untouched.
        if (rule.getGroupKey() != null) {
            pendingNotifications.add(rule.getGroupKey());
        }
        CachedNotification stats = (CachedNotification) cachedNotifications.get(packageName);
        if (stats != null) {
            StatusBarNotification sbn = rule.getStatusBarNotification();
            if (sbn != null) {
                long when = sbn.getNotification().when;
                String key = sbn.getKey();
                ConcurrentHashMap keyTimes = stats.keyTimes;
                // lastWhen only moves forward: an older notification reposted later does not lower
                // it.
                stats.lastWhen = Math.max(when, stats.lastWhen);
                if (key != null) {
                    // keep the per-key history bounded
                    if (keyTimes.size() >= 50 && !keyTimes.containsKey(key)) {
                        keyTimes.clear();
                    }
                    keyTimes.merge(key, when, new MergeFunction());
                }
            }
        }
        // Set after dispatch, so these fields hold exactly what was sent, including any
        // privacy-masked texts.
        rule.setNotificationTitleLast(rule.getNotificationTitle());
        rule.setNotificationTextLast(rule.getNotificationText());
        rule.setNotificationSummaryTextLast(rule.getNotificationSummaryText());
        rule.setNotificationSentLast(System.currentTimeMillis());
    }

    /**
     * Picks a delay for the rule, then sends it either at once or through a per-key timer. When a
     * timer for the key is already waiting, the new rule simply replaces the queued one.
     */
    public final void scheduleNotification(StatusBarNotification sbn, NotificationRule rule, boolean isMediaSession) {
        if (rule == null) return;
        String packageName = rule.getPackageName();
        // The multi-app rule is copied so that each source app gets its own rule object and its
        // own delay slot. Example key: the multi-app package plus "|com.example.chat".
        if (AppConstants.multiAppPackage.equals(packageName)) {
            rule = rule.copy();
            rule.setStatusBarNotification(sbn);
            packageName = packageName + "|" + sbn.getPackageName();
        }

        // Delay rules: 0 ms when every notification is forced through, 400 ms otherwise, and 60 s
        // for media sessions. A rule in bulk mode overrides all of these with its bulk delay in
        // seconds times 1000, so 3 gives 3000 ms.
        int delay = rule.isForceAllNotifications() ? 0 : 400;
        final String finalPackageName = packageName;

        // BluetoothState is initialised here; for media sessions the delay becomes 60000 ms,
        // unless bulk mode below overrides it.
        if (isMediaSession) {
            BluetoothState state = BluetoothState.INSTANCE;
            BluetoothState.init(getApplicationContext());
            delay = 60000;
        }

        if (rule.isDisplayLastNotificationBulkMode_v2()) {
            delay = rule.getDisplayLastNotificationBulkModeDelay_v2() * 1000;
        }

        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        // The first-notification-time mode (not on Mi Band 6) skips coalescing: a NotificationTask
        // is posted on the main looper at once. Media sessions are the exception and wait the
        // computed delay, e.g. 3000 ms when bulk mode 3 is on, otherwise 60000 ms.
        if (up != null && !up.isMiBand6() && up.getModeFirstNotificationTime()) {
            final NotificationRule sendRule = rule;
            new Handler(Looper.getMainLooper()).postDelayed(new NotificationTask(this, sendRule, 0), isMediaSession ? delay : 0);
            return;
        }

        RemovalTask bulkTask = null;
        DelayedNotification singleTask = null;
        boolean runSingley = false;

        // Checking destroyed under the same lock that onDestroy takes ensures no task is queued or
        // timer posted after teardown.
        synchronized (lock) {
            if (destroyed) return;
            // A delay of 0 or less (force-all without bulk mode, or a bulk delay of 0) cancels any
            // timer already waiting for the key. It then queues a RemovalTask to run immediately.
            if (delay <= 0) {
                DelayedNotification existing = (DelayedNotification) delayedTasks.remove(finalPackageName);
                if (existing != null && delayHandler != null) {
                    delayHandler.removeCallbacks(existing.runnable);
                }
                bulkTask = new RemovalTask(this, finalPackageName, rule);
                removalTasks.add(bulkTask);
            } else {
                // Coalescing: the waiting task gets the newer rule, but its timer is not
                // restarted. Example: rules at t=0 and t=300 with a 400 ms delay produce one send
                // at t=400 carrying the second rule.
                DelayedNotification existingTask = (DelayedNotification) delayedTasks.get(finalPackageName);
                if (existingTask != null) {
                    existingTask.rule = rule;
                    return;
                }
                singleTask = new DelayedNotification(this, finalPackageName, rule);
                delayedTasks.put(finalPackageName, singleTask);
                // The delay thread is created on first use at background priority, and lives until
                // onDestroy quits it.
                if (delayHandler == null && !destroyed) {
                    delayThread = new HandlerThread("NotificationDelay", android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    delayThread.start();
                    delayHandler = new Handler(delayThread.getLooper());
                }
                if (delayHandler != null) {
                    // postDelayed returns false when the looper is quitting; the task then runs at
                    // once on notifyExecutor and is not lost.
                    boolean posted = delayHandler.postDelayed(singleTask.runnable, delay);
                    if (!posted) runSingley = true;
                } else {
                    runSingley = true;
                }
            }
        }

        // The executor is called after leaving the lock, so the lock is not held while tasks are
        // handed over.
        if (bulkTask != null) {
            notifyExecutor.execute(bulkTask);
        } else if (runSingley) {
            notifyExecutor.execute(singleTask);
        }
    }

    /**
     * When quick reply is on, parses the notification into a new reply state and restarts its
     * cursor, so the next press begins at the first reply. When mirroring is on, it starts mirror
     * processing on a new thread.
     */
    public final void handleReplyParsing(StatusBarNotification sbn, String title, String text) {
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());

        if (up.isQuickReplyEnabled()) {
            ReplyState rs = ReplyParser.parse(this, sbn, title, text);
            // A null parse result keeps the previous reply state together with its index and
            // timestamp.
            if (rs != null) {
                replyState = rs;
                replyIndex = -1;
                replyTimestamp = 0;
            }
        }

        if (up.isNotificationMirrorEnabled()) {
            new Thread(new NotificationProcessTask(this, sbn, 1)).start();
        }
    }

    /**
     * Looks in the text for "#notify_" followed by 3 to 6 non-space characters; the possessive
     * quantifier takes as many as it can. Example: "#notify_abcdefgh" yields "abcdef". Only the
     * first unseen code is acted on, and the method then returns true.
     */
    public final boolean handleNotifyTag(String key, String text) {
        if (notifyPattern == null) notifyPattern = Pattern.compile("#notify_(\\S{3,6}+)");
        if (notifyTags != null && notifyPattern != null) {
            Matcher m = notifyPattern.matcher(text);
            // Codes already in notifyTags are skipped, so each code starts at most one LookupTask
            // for the life of the set.
            while (m.find()) {
                String code = m.group(1);
                if (!notifyTags.contains(code)) {
                    notifyTags.add(code);
                    new Thread(new LookupTask(13, this, code)).start();
                    // cancelDelayed touches delayedTasks and removalTasks, which need the lock.
                    // Cancelling the key's pending send means the notification carrying the tag is
                    // not forwarded by a waiting timer.
                    synchronized (lock) {
                        cancelDelayed(key, null);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false when there is no rule, shouldNotify declines, or the rule wants clearable
     * notifications only and this one is not. Otherwise it fills the rule from the notification,
     * parses replies and schedules the send, and true means it was scheduled.
     */
    public final boolean processNotificationMatch(NotificationRule rule, StatusBarNotification sbn, String pkg, String title, String text, String subtext, String packageLabel, int counter, boolean isMediaSession) {
        if (rule == null || !rule.shouldNotify(getApplicationContext(), pkg, title, packageLabel, counter)) return false;
        if (rule.isOnlyClearable() && !sbn.isClearable()) return false;

        Context ctx = getApplicationContext();
        String rulePackage = rule.getPackageName();
        String appName = CommonHelper.getAppLabel(getApplicationContext(), rulePackage, rulePackage);
        // Index 0 is the title, 1 the text and 2 the summary; the text is stored twice so the
        // original survives later edits of the text field.
        String[] parts = NotificationUtils.extractTexts(ctx, appName, sbn, rule, false);

        rule.setNotificationTitle(parts[0]);
        rule.setNotificationText(parts[1]);
        rule.setNotificationTextOriginal(parts[1]);
        rule.setNotificationSummaryText(parts[2]);
        rule.setStatusBarNotification(sbn);

        // Picture URIs are read only on API 24 and up, and only for rules that request pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && rule.isNotifPicture()) {
            rule.setNotificationPictureUri(MessageUtils.getPictureUri(getApplicationContext(), sbn));
        }

        handleReplyParsing(sbn, rule.getDisplayedTitle(), rule.getText());
        scheduleNotification(sbn, rule, isMediaSession);
        return true;
    }

    /** Moves the open quick reply on to the next one (processQuickReply); false when no reply is open. */
    public final boolean advanceReply() {
        if (replyState == null) {
            return false;
        }
        processQuickReply(UserPreferences.getInstance(getApplicationContext()));
        return true;
    }

    /**
     * Advances the reply cursor for one band button press. When the reply window has closed, the
     * cursor restarts at -1, so the increment below lands on 0.
     */
    public final void processQuickReply(UserPreferences up) {
        // Once more than the configured timeout has passed since replyTimestamp, a press starts
        // over instead of continuing the cycle.
        if (!isReplyWindowOpen(getApplicationContext())) {
            replyIndex = -1;
        }

        replyIndex++;

        replyState.lastUsed = System.currentTimeMillis();

        ArrayList<QuickReply> options;

        // AI mode: static replies are offered only when the static option is on, otherwise
        // getReplies receives null. While the cursor is inside the returned list, the press just
        // announces the current reply.
        if (up.getQuickReplyAI()) {
            ReplyState current = replyState;
            if (up.getQuickReplyAIStatic()) {
                options = up.getQuickReplies(replyState.packageName, true);
            } else {
                options = null;
            }

            // Past the end of the list, a new reply is requested: the band first shows a
            // "generating" message, and the request carries the first static reply, if any, and
            // the post-incremented request count.
            if (replyIndex < current.getReplies(options).size()) {
                replyTimestamp = System.currentTimeMillis();
                CommonHelper.sendInternalAction(getApplicationContext(), "0180a134-2d0a-4cad-a257-76e73204f128");
                return;
            }

            sendMediaInfo(
                    getString(R.string.quick_reply_ai),
                    getString(R.string.send_app_logreport_generating)
            );

            options = up.getQuickReplies(replyState.packageName, true);

            QuickReply option = (options != null && !options.isEmpty()) ? options.get(0) : null;

            DialogHelper dlgHelper = DialogHelper.getInstance();

            dlgHelper.requestReply(
                    getApplicationContext(),
                    replyState.requestCount++,
                    replyState.packageName,
                    replyState.conversation,
                    option,
                    new ActivityResultHandler(NotificationService50.this, 24)
            );
        } else {
            // Without AI the cursor wraps around the configured replies. Example: 3 replies and a
            // cursor of 4 gives index 1; with no replies the index is 0.
            options = up.getQuickReplies(replyState.packageName, true);
            replyIndex = options.isEmpty() ? 0 : replyIndex % options.size();
            CommonHelper.sendInternalAction(getApplicationContext(), "0180a134-2d0a-4cad-a257-76e73204f128");
        }

        // Renewing the timestamp on every press keeps the reply window open for another full
        // timeout.
        replyTimestamp = System.currentTimeMillis();
    }

    /**
     * Returns the lowest positive id whose predecessors 1..id-1 are all taken, walking the sorted
     * keys. Example: keys 1, 2, 4 give 3. After 256 consecutive keys (1..256) it returns 257. The
     * method shares the object monitor with releaseNotificationId and getNotificationId.
     */
    public final synchronized int assignNotificationId(NotificationRule rule) {

        int id = 1;

        // first free id in the sorted key list
        for (int i = 0; i < 256; i++) {
            try {
                int key = notificationIds.keyAt(i);
                // The first gap ends the walk. Past the last key, an exception from keyAt is
                // swallowed and the id stays unchanged.
                if (key != id) break;

                id++;
            } catch (Exception ignored) {
            }
        }

        // The rule carries its id, and the same id maps back to the rule until
        // releaseNotificationId removes it.
        rule.setNotifUniqueId(id);

        notificationIds.put(id, rule);

        return id;
    }

    public final synchronized void releaseNotificationId(int id) {
        notificationIds.remove(id);
    }

    /**
     * Fingerprints the notification from its resolved package, user id, normalized title and text,
     * and newest message time (or `when` when there is none). It reports whether that fingerprint
     * is among the 2048 most recently used ones. Anything with no fingerprint counts as new.
     */
    public final boolean isDuplicateNotification(StatusBarNotification sbn) {
        boolean duplicate = true;
        String key = null;

        // A null notification, a failure while extracting texts, or an empty title and text all
        // leave key null, so such notifications are never suppressed.
        if (sbn != null && sbn.getNotification() != null) {
            try {
                String pkg = resolvePackageName(getApplicationContext(), sbn.getPackageName());
                String appLabel = CommonHelper.getAppLabel(getApplicationContext(), pkg, pkg);
                String[] parts = NotificationUtils.extractTexts(getApplicationContext(), appLabel, sbn, null, false);

                String rawTitle = parts[0];
                String title;
                if (rawTitle == null) {
                    title = "";
                } else {
                    // Carriage returns become newlines, the text is trimmed, and every whitespace
                    // run becomes one space. So "Hi\r\n  there" and "Hi there" hash the same.
                    title = rawTitle.replace('\r', '\n').trim().replaceAll("\\s+", " ");
                }
                String rawText = parts[1];
                String text;
                if (rawText == null) {
                    text = "";
                } else {
                    text = rawText.replace('\r', '\n').trim().replaceAll("\\s+", " ");
                }

                if (!title.isEmpty() || !text.isEmpty()) {
                    // 0xCBF29CE484222325 is the standard 64-bit FNV-1a offset basis; the fields
                    // are chained in a fixed order.
                    long ph = hashString(0xCBF29CE484222325L, pkg);
                    ph = hashString(ph, Integer.toString(sbn.getUserId()));
                    ph = hashString(ph, title);
                    ph = hashString(ph, text);

                    long lastMsg = 0L;

                    // On API 24 and up the newest MessagingStyle timestamp is used, so a
                    // conversation that receives a new message gets a new fingerprint even when
                    // its title and text are unchanged. Parsing errors leave it at 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Parcelable[] messages = CommonHelper.getNotificationExtras(sbn.getNotification())
                                .getParcelableArray("android.messages");

                        if (messages != null) {
                            try {
                                Iterator iterator = MessageUtils.toMessages(messages).iterator();
                                while (iterator.hasNext()) {
                                    Notification.MessagingStyle.Message msg = (Notification.MessagingStyle.Message) iterator.next();
                                    if (msg != null && msg.getTimestamp() > lastMsg) {
                                        lastMsg = msg.getTimestamp();
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    // A message time of 0 or less falls back to the notification's `when`; the key
                    // is the hex string of the final hash.
                    key = Long.toHexString(hashString(ph, Long.toString(lastMsg <= 0L ? sbn.getNotification().when : lastMsg)));
                }
            } catch (Exception e) {
            }
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // cacheLock serialises access to recentKeys between the executor thread and other callers.
        synchronized (cacheLock) {
            // get on an access-ordered map also refreshes the entry, so a fingerprint that keeps
            // repeating does not age out.
            if (recentKeys.get(key) == null) {
                duplicate = false;
            }
            if (!duplicate) {
                recentKeys.put(key, Boolean.TRUE);
                // Evicts from the head, which is the least recently used fingerprint: adding a
                // 2049th key removes exactly one.
                while (recentKeys.size() > 2048) {
                    Iterator iterator = recentKeys.keySet().iterator();
                    if (!iterator.hasNext()) break;
                    iterator.next();
                    iterator.remove();
                }
            }
        }
        return duplicate;
    }

    public final void resetReplyState() {
        replyState = null;
        replyIndex = -1;
        replyTimestamp = 0;
    }

    /**
     * Recycles the picture of the copy being replaced, so nothing may keep using the old
     * lastNotification's bitmap after this call. The stored copy is independent of `original`.
     */
    public final void setLastNotification(NotificationData original) {

        NotificationData old = lastNotification;
        if (old != null) {

            Bitmap bitmap = old.picture;
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // keep a private copy through a parcel round trip
        Parcel p = Parcel.obtain();
        original.writeToParcel(p, 0);
        // Rewinding is needed because writing leaves the position at the end; reading from there
        // would find no data.
        p.setDataPosition(0);

        NotificationData copy = NotificationData.CREATOR.createFromParcel(p);
        // The parcel goes back to the pool only after the copy has been read out of it.
        p.recycle();
        lastNotification = copy;
    }

    /**
     * Broadcasts a fixed "playing" track that starts device init: state playing after stopped, a
     * 60000 ms duration at position 0, and the artist text reused as album. processQuickReply uses
     * it to show a status line on the band.
     */
    public final void sendMediaInfo(String title, String artist) {
        Intent intent = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
        intent.putExtra("needInitDevice", true);
        intent.putExtra("state", PlaybackState.STATE_PLAYING);
        intent.putExtra("lastState", PlaybackState.STATE_STOPPED);
        intent.putExtra("duration", 60000L);
        intent.putExtra("position", 0L);
        intent.putExtra("title", title);
        intent.putExtra("artist", artist);
        intent.putExtra("album", artist);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    /**
     * False when there is no reply handler or it is busy; otherwise it starts the handler and
     * returns true.
     */
    public final boolean sendReplyIfReady() {
        if (replyHandler == null) return false;
        if (isReplyHandlerBusy()) return false;
        replyHandler.start(getApplicationContext());
        return true;
    }

    /**
     * Looks only at the first active notification of the package, and requires it to be ongoing.
     */
    public final boolean isMediaNotificationOngoing() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.mediaAppPackage);
        return sbn != null && sbn.isOngoing();
    }

    /**
     * Unlike the single-notification checks, any ongoing notification of the package counts here.
     */
    public final boolean hasOngoingNotification() {
        for (StatusBarNotification sbn : getNotificationsByPackage(AppConstants.ongoingAppPackage)) {
            if (sbn.isOngoing()) return true;
        }
        return false;
    }

    /**
     * Checks the main player package first, then the secondary one.
     */
    public final boolean isPlayerNotificationOngoing() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.playerPackage);
        if (sbn != null && sbn.isOngoing()) return true;
        sbn = findNotificationByPackage(AppConstants.secondaryPlayerPackage);
        return sbn != null && sbn.isOngoing();
    }

    /**
     * Matches the exact key among the package's active notifications; false when the listener is
     * not connected.
     */
    public final boolean hasNotificationWithKey(String packageName, String key) {
        for (StatusBarNotification sbn : getNotificationsByPackage(packageName)) {
            if (sbn.getKey().equals(key)) return true;
        }
        return false;
    }

    /**
     * Drops pending work for a package key: the waiting timer when groupKey is null or equals its
     * rule's group key, and queued RemovalTasks under the same rule. It changes structures guarded
     * by lock, so callers hold it, as handleNotifyTag does.
     */
    public final void cancelDelayed(String key, String groupKey) {
        DelayedNotification pending = (DelayedNotification) delayedTasks.get(key);
        if (pending != null) {
            NotificationRule rule = pending.rule;
            // Example: groupKey "g1" against a waiting rule of group "g2" keeps that timer; a null
            // groupKey removes it whatever its group.
            if (groupKey == null || groupKey.equals(rule != null ? rule.getGroupKey() : null)) {
                delayedTasks.remove(key);
                if (delayHandler != null) {
                    delayHandler.removeCallbacks(pending.runnable);
                }
            }
        }
        // Queued immediate tasks are filtered the same way, so a RemovalTask not yet started is
        // discarded.
        Iterator iterator = removalTasks.iterator();
        while (iterator.hasNext()) {
            RemovalTask task = (RemovalTask) iterator.next();
            if (task.packageKey.equals(key) && (groupKey == null || groupKey.equals(task.groupKey))) {
                iterator.remove();
            }
        }
    }

    /**
     * On API 26 and up, channelsSupported is true only when this app's own channel list can be
     * read and is not empty; any Throwable sets it false. getImportance reads channels only while
     * it is true.
     */
    public final void checkNotificationChannels() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reads the app's own package channels as a probe for whether channel queries work
                // at all.
                channelsSupported = getNotificationChannels("com.mc.miband1", android.os.Process.myUserHandle()).size() > 0;
            }
        } catch (Throwable t) {
            channelsSupported = false;
        }
    }

    /**
     * Only while the band is connected: processes, on the executor, the first active notification
     * that comes from any of the four companion packages. True means one was submitted; no match,
     * an empty list or an error gives false.
     */
    public final boolean submitSpecialNotification() {
        if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            try {
                StatusBarNotification[] sbn = getActiveNotificationsSafe();
                if (sbn == null || sbn.length <= 0) return false;
                for (StatusBarNotification sbn2 : sbn) {
                    if (sbn2 != null && AppConstants.companionPackage.get().equals(sbn2.getPackageName())) {
                        executor.submit(new NotificationProcessTask(this, sbn2, 0));
                        return true;
                    }
                    if (sbn2 != null && AppConstants.secondaryCompanionPackage.equals(sbn2.getPackageName())) {
                        executor.submit(new NotificationProcessTask(this, sbn2, 0));
                        return true;
                    }
                    String tag = Constants.TAG;
                    if (sbn2 != null && AppConstants.thirdCompanionPackage.equals(sbn2.getPackageName())) {
                        executor.submit(new NotificationProcessTask(this, sbn2, 0));
                        return true;
                    }
                    if (sbn2 != null && AppConstants.fourthCompanionPackage.equals(sbn2.getPackageName())) {
                        executor.submit(new NotificationProcessTask(this, sbn2, 0));
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Cancels every id that getNotificationId recorded for the package, then forgets the list. A
     * null symbol also cancels the fixed id 10001 and reads the list stored under the null key.
     */
    public final void cancelTrackedNotifications(String symbol) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (nm == null) return;

        if (symbol == null) {
            nm.cancel(10001);
        }

        ArrayList<Integer> ids = (ArrayList<Integer>) notificationIdMap.get(symbol);

        if (ids != null && ids.size() > 0) {
            for (Integer n : ids) nm.cancel(n.intValue());
        }
        notificationIdMap.remove(symbol);
    }

    /**
     * Cancels this app's non-ongoing mirror notifications (marker 1003) whose source notification,
     * identified by package and key extras, is no longer active. A non-null symbol limits this to
     * mirrors of that package.
     */
    public final void cancelOngoingNotifications(String symbol) {
        NotificationManager nm;

        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (nm == null) return;

        ArrayList<StatusBarNotification> list = getNotificationsByPackage("com.mc.miband1");

        for (StatusBarNotification sbn : list) {

            // Ongoing notifications of this app are never touched here.
            if (sbn.isOngoing()) continue;

            if (sbn.getNotification().extras == null) continue;

            int value = sbn.getNotification().extras.getInt("8aee2812-7784-4094-bf1b-254623c80fe6", -1);

            if (value != 1003) continue;

            String symbolSeg = sbn.getNotification().extras.getString("98945144-efa2-416f-81bd-f51f4477a562");
            String notKeySeg = sbn.getNotification().extras.getString("ce52a851-d029-4282-beff-a334ab89cafa");

            // Example: with symbol "com.a", a mirror of "com.b" is skipped, and a mirror of
            // "com.a" whose key is still active stays.
            if (symbol != null) {
                if (!symbol.equals(symbolSeg)) continue;
                if (hasNotificationWithKey(symbolSeg, notKeySeg)) continue;

                nm.cancel(sbn.getId());
                continue;
            }

            if (hasNotificationWithKey(symbolSeg, notKeySeg)) continue;
            nm.cancel(sbn.getId());
        }
    }

    /**
     * Cancels the single notification by key when one is given, then every active notification of
     * the package; either argument may be empty to skip that step. Errors are printed and ignored.
     */
    public final void cancelByPackage(String packageName, String key) {
        try {

            if (!TextUtils.isEmpty(key)) {
                cancelNotification(key);
            }

            if (!TextUtils.isEmpty(packageName)) {

                StatusBarNotification[] notifications = getActiveNotificationsSafe();

                for (StatusBarNotification sbn : notifications) {

                    if (sbn.getPackageName().equals(packageName)) {
                        cancelNotification(sbn.getKey());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first active notification of the package, or null. A null pkg fails inside the
     * try and also yields null.
     */
    public final StatusBarNotification findNotificationByPackage(String pkg) {
        try {

            StatusBarNotification[] notifications = getActiveNotificationsSafe();

            for (StatusBarNotification sbn : notifications) {

                if (pkg.equals(sbn.getPackageName())) {
                    return sbn;
                }
            }

        } catch (Exception ignored) {
        }
        return null;
    }

    /** Hands the package's active notifications to the normal handling again, e.g. to resend one. */
    public final void repostNotifications(String pkg) {
        for (StatusBarNotification sbn : getNotificationsByPackage(pkg)) {
            onNotificationPosted(sbn);
        }
    }

    /**
     * Never returns null: without a connection or on error the list is empty.
     */
    public final ArrayList<StatusBarNotification> getNotificationsByPackage(String pkg) {
        ArrayList<StatusBarNotification> result = new ArrayList<>();
        try {

            StatusBarNotification[] notifications = getActiveNotificationsSafe();

            for (StatusBarNotification sbn : notifications) {
                if (pkg.equals(sbn.getPackageName())) {
                    result.add(sbn);
                }
            }

        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns an empty array instead of calling the system while the listener is not connected or
     * when the call fails, so callers can loop without extra checks.
     */
    public final StatusBarNotification[] getActiveNotificationsSafe() {
        if (listenerConnected) {
            try {

                return getActiveNotifications();

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return new StatusBarNotification[0];
    }

    /**
     * Publishes the instance and creates the media callback, queue and tag set before the
     * receivers are registered, so a broadcast arriving at once finds them. Preferences are loaded
     * from storage when they are not in memory yet.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        enabled = true;
        lastStartTime = System.currentTimeMillis();

        mediaCallback = new MediaSessionCallback();
        sessionListener = new ButtonAction(NotificationService50.this);

        // A capacity of 10 bounds how many group keys are kept.
        pendingNotifications = new BoundedQueue(10);
        notifyTags = new HashSet();

        if (UserPreferences.getInstance(getApplicationContext()) == null) {
            try {
                UserPreferences.loadFromStorage(getApplicationContext());
            } catch (Exception ignored) {}
        }

        // In-app actions go to dispatchReceiver through LocalBroadcastManager; registration errors
        // are ignored.
        IntentFilter dispatchFilter = new IntentFilter();
        dispatchFilter.addAction("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        dispatchFilter.addAction("c5759d5d-e9ca-415f-bf11-1effd583ee8f");
        dispatchFilter.addAction("36ff5a27-66ef-4cb8-b2e6-7500d84cb333");
        dispatchFilter.addAction("8ecd3063-eeb0-4d96-8afd-fa7a941add79");
        dispatchFilter.addAction("40728f3a-e5d3-4ff1-8d29-a045830a9f5f");

        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(dispatchReceiver, dispatchFilter);
        } catch (Exception ignored) {}

        IntentFilter notifFilter = new IntentFilter();
        notifFilter.addAction("5c68617b-7855-4ef4-b1ef-41b23a533652");
        notifFilter.addAction("d6be7c86-fc92-4301-ac9e-902e1e127e55");
        notifFilter.addAction("4c6e020a-456a-4387-8f9d-cfbe55f716de");
        notifFilter.addAction("afbdc847-58e4-41eb-ae5e-874424c3f166");
        notifFilter.addAction("adef7e89-3ced-4877-913c-60ca78202524");
        ChartStyler.addActions(notifFilter,
                "65ae6f0b-453c-4046-8653-7a4b17a698e0",
                "0180a134-2d0a-4cad-a257-76e73204f128",
                "afd14563-4bce-49d1-aac7-d0f43c55dfbe",
                "591fe053-07b2-4764-b619-e84a63e68dcc");
        notifFilter.addAction("b4ec8388-2f3b-44b0-9723-373921df8c63");
        notifFilter.addAction("f9c70a10-49e7-4a76-a491-599fb32a5acd");
        notifFilter.addAction("b1832c7b-8472-40f4-a5bb-a4426daf8965");

        try {
            // Exported, so other apps can reach it, but only senders holding the permission from
            // AppConstants.broadcastPermission.
            ContextCompat.registerReceiver(this, notificationReceiver, notifFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ignored) {}
    }

    /**
     * Clears `instance` first, then stops all delayed work under lock, then unregisters both
     * receivers, ignoring errors from receivers that were never registered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        enabled = false;

        // Setting destroyed and clearing the queues in one locked block means scheduleNotification
        // either finished before this or sees destroyed and stops.
        synchronized (lock) {
            destroyed = true;
            if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
            delayedTasks.clear();
            removalTasks.clear();
            // All callbacks were removed just above, so the quitting looper has nothing left to
            // run.
            if (delayThread != null) delayThread.quitSafely();
            delayHandler = null;
            delayThread = null;
        }

        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(dispatchReceiver);
        } catch (Exception ignored) {}

        try {
            unregisterReceiver(notificationReceiver);
        } catch (Exception ignored) {}

        // With notifyTags null, handleNotifyTag returns false from now on.
        cachedNotifications.clear();
        notifyTags = null;
        notifyPattern = null;
    }

    /**
     * listenerConnected is set first so the tasks started here can read active notifications. Task
     * 0 runs on the executor behind any queued notifications, while task 1 gets its own thread.
     */
    @Override
    public final void onListenerConnected() {
        listenerConnected = true;
        DelayedTask cleanTask = new DelayedTask(this, 0);

        executor.submit(cleanTask);

        // Not forced, so it registers the session listener only when sessionsRegistered is false.
        registerMediaListener(false);

        new Thread(new DelayedTask(this, 1)).start();
    }

    /**
     * On API 24 and up, asks the system to bind this listener again after a disconnect.
     */
    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        listenerConnected = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(
                    new ComponentName(getApplicationContext(), NotificationService50.class)
            );
        }
    }

    /**
     * Records the post time, handles this app's own test notification and returns, and debounces
     * follow-up tasks for the two companion packages. Everything else, including the companion
     * posts, goes to NotificationHandler on the executor unless notifications are paused.
     */
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {

        String rawPackage = sbn.getPackageName();
        String packageName = resolvePackageName(getApplicationContext(), rawPackage);
        lastPostedTimes.put(packageName, System.currentTimeMillis());

        Charset charset = CommonHelper.defaultCharset;
        BaseBundle deprecated = CommonHelper.getNotificationExtras(sbn.getNotification());

        // A test notification is the app's own post carrying the boolean extra testNotify; it is
        // consumed here and never reaches NotificationHandler.
        if (packageName.equals("com.mc.miband1") && deprecated.getBoolean("testNotify", false)) {

            UserPreferences up = UserPreferences.getInstance(getApplicationContext());

            // When do-not-disturb is respected and the saved zen mode is neither 0 nor 1, the
            // action is sent only if isInterruptionFilterAtLeast returns false; in every other
            // case it is always sent.
            if (up.isRespectZenMode() && up.getZenMode() != 0 && up.getZenMode() != 1) {
                if (!CommonHelper.isInterruptionFilterAtLeast(up.getZenMode(), getApplicationContext())) {
                    CommonHelper.sendInternalAction(getApplicationContext(), "5e645942-f5af-4d66-a9db-868fa7d7cd3f");
                }
            } else {
                CommonHelper.sendInternalAction(getApplicationContext(), "5e645942-f5af-4d66-a9db-868fa7d7cd3f");
            }

            // Id 29 is cancelled afterwards whichever branch ran.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.cancel(29);
            return;
        }

        // Companion posts are processed at once, and DelayedTask 2 runs 600 ms after the last post
        // in a burst. Example: posts at t=0 and t=300 run it once, at t=900.
        if (packageName.equals(AppConstants.companionPackage.get())) {
            executor.submit(new NotificationProcessTask(this, sbn, 0));
            if (primaryHandler == null) {
                primaryHandler = new Handler(Looper.getMainLooper());
            } else {
                primaryHandler.removeCallbacksAndMessages(null);
            }
            primaryHandler.postDelayed(new DelayedTask(this, 2), 600);
        } else if (packageName.equals(AppConstants.secondaryCompanionPackage)) {
            if (secondaryHandler == null) {
                secondaryHandler = new Handler(Looper.getMainLooper());
            } else {
                secondaryHandler.removeCallbacksAndMessages(null);
            }
            secondaryHandler.postDelayed(new DelayedTask(this, 3), 400);
        }

        if (!ApplicationMC.notificationsPaused) {
            executor.submit(new NotificationHandler(sbn, this, packageName));
        }
    }

    /**
     * Submitted on the same executor as posts, so the removal is handled after any post queued
     * before it. Nothing happens while preferences are not loaded.
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {

        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        String rawPackage;
        String packageName;
        int id;

        if (up == null || sbn == null) return;

        rawPackage = sbn.getPackageName();
        packageName = resolvePackageName(getApplicationContext(), rawPackage);
        id = sbn.getId();

        NotificationHandler handler = new NotificationHandler(this, sbn, packageName, id);
        executor.submit(handler);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        instance = NotificationService50.this;

        ApplicationMC application = ApplicationMC.instance;

        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    /**
     * Returns null for 20 s after mediaCheckTime. Otherwise it picks the first active session, in
     * system order, that counts as playing, or that has an active notification of its package. The
     * telecom session is always skipped; own and ignored packages are skipped only when strict.
     */
    public final MediaController getActiveMediaController(boolean strict) {
        if (isMediaRecent()) return null;

        try {

            MediaSessionManager msm = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            if (msm == null) return null;

            List<MediaController> controllers =
                    msm.getActiveSessions(new ComponentName(this, NotificationService50.class));

            if (controllers.size() <= 0) return null;

            UserPreferences up = UserPreferences.getInstance(getApplicationContext());

            for (MediaController one : controllers) {

                // && binds tighter than ||, so the telecom check applies even when strict is
                // false.
                if (strict && isOwnOrSpecialPackage(one.getPackageName())
                        || one.getPackageName().equals("com.android.server.telecom")) continue;

                PlaybackState p = one.getPlaybackState();

                // A session counts as running when it has a state and either
                // NotificationRule.isYoutubePlaying matches it, or button music is not running and
                // it is paused.
                boolean running = p != null
                        && (NotificationRule.isYoutubePlaying(one.getPackageName(), one.getMetadata())
                        || !up.isButtonMusicRunning() && p.getState() == PlaybackState.STATE_PAUSED);

                // Running sessions qualify unless they are in the error state. The rest qualify
                // only while their app shows an active notification; for example a stopped player
                // whose notification was dismissed is passed over.
                if (running
                        ? p.getState() != PlaybackState.STATE_ERROR
                        : findNotificationByPackage(one.getPackageName()) != null) {
                    return one;
                }
            }

            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null key, when the listener is not connected, or when no active
     * notification has that key.
     */
    public final Notification getNotificationByKey(String key) {

        if (!(key == null)) {
            StatusBarNotification[] sbns = getActiveNotificationsSafe();

            if (!(sbns == null)) {
                for (StatusBarNotification sbn : sbns) {
                    if (key.equals(sbn.getKey())) {
                        return sbn.getNotification();
                    }
                }
                return null;
            }
        }
        return null;

    }

    /**
     * Same scale as mapPriority: 0 high, 1 default, 2 low, 3 min, -1 unknown. The channel's
     * importance is used when channels are supported and the channel is found; otherwise the
     * legacy priority is used.
     */
    public final int getImportance(StatusBarNotification sbn) {
        if (sbn == null) return -1;
        Notification n = sbn.getNotification();
        if (n == null) return -1;

        if (channelsSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = n.getChannelId();
            if (!TextUtils.isEmpty(channelId)) {
                try {

                    List<NotificationChannel> channels = getNotificationChannels(sbn.getPackageName(), android.os.Process.myUserHandle());

                    for (NotificationChannel channelObj : channels) {

                        NotificationChannel ch = ChannelWrapper.cast(channelObj);

                        if (!channelId.equals(ch.getId())) continue;

                        int importance = ch.getImportance();
                        // Importance values other than these four give -1 without falling back to
                        // the priority.
                        if (importance == NotificationManager.IMPORTANCE_HIGH) return 0;
                        if (importance == NotificationManager.IMPORTANCE_DEFAULT) return 1;
                        if (importance == NotificationManager.IMPORTANCE_LOW) return 2;
                        if (importance == NotificationManager.IMPORTANCE_MIN) return 3;
                        return -1;
                    }
                } catch (Exception ignored) {}
            }
        }
        // Reached before API 26, with no channel id, when the channel is missing, or when the
        // lookup throws.
        return mapPriority(n.priority);
    }

    /**
     * True when another app's session (telecom excluded) has an active notification of its package
     * or matches NotificationRule.isYoutubePlaying. Unlike getActiveMediaController it ignores
     * playback state and the 20 s window.
     */
    public final boolean hasOtherMediaSession() {
        try {

            MediaSessionManager mm = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            if (mm == null) return false;

            List<MediaController> mc =
                    mm.getActiveSessions(new ComponentName(this, NotificationService50.class));

            if (mc.size() <= 0) return false;

            UserPreferences.getInstance(getApplicationContext());

            for (MediaController one : mc) {
                if (one.getPackageName().equals(this.getPackageName())) continue;
                if (one.getPackageName().equals("com.android.server.telecom")) continue;

                if (findNotificationByPackage(one.getPackageName()) != null
                        || NotificationRule.isYoutubePlaying(one.getPackageName(), one.getMetadata())) {
                    return true;
                }
            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True within 30 s of when the masked copy was stored in handleRuleNotification.
     */
    public final boolean isLastMediaRecent() {
        return lastMediaRule != null && System.currentTimeMillis() - lastMediaRule.getCreated() < 30000;
    }

    /**
     * Stages 1 to 3 count only while pendingAction is also held.
     */
    public final boolean hasPendingReply() {
        return (replyStage == 1 || replyStage == 2 || replyStage == 3)
                && pendingAction != null;
    }

    /**
     * Open while less than the button timeout has passed since the last press. Example: a 10 s
     * timeout keeps it open while now - replyTimestamp < 10000; after resetReplyState the
     * timestamp is 0, so it is closed.
     */
    public final boolean isReplyWindowOpen(Context ctx) {
        if (replyState == null) return false;
        long now = System.currentTimeMillis();

        long limit = UserPreferences.getInstance(ctx).getButtonMusicQuickReplyTimeout() * 1000L;

        return now - replyTimestamp < limit;
    }

    public final void registerMediaListener(boolean forced) {
        // Returns early once sessions are marked registered, unless the caller forces a
        // re-registration.
        if (sessionsRegistered && !forced) return;

        try {

            MediaSessionManager msm = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            if (msm == null) return;

            ButtonAction listener = sessionListener;
            if (listener == null) return;

            listener.refreshSessions();

            // Removing before adding keeps the listener registered once, even when this runs
            // repeatedly.
            msm.removeOnActiveSessionsChangedListener(listener);
            msm.addOnActiveSessionsChangedListener(
                    listener,
                    new ComponentName(this, NotificationService50.class)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True in the car UI mode, or while the car-mode package shows an ongoing notification.
     */
    public final boolean isCarMode() {
        UiModeManager uim = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uim != null && uim.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) return true;
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.carModePackage.get());
        return sbn != null && sbn.isOngoing();
    }

    /** Digital Wellbeing shows its ongoing notification while one of its modes is on. */
    public final boolean isDigitalWellbeingRunning() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.wellbeingPackage.get());
        return sbn != null && sbn.isOngoing();
    }

    /**
     * Needs the navigation app's first notification to be ongoing and to carry at least two
     * actions.
     */
    public final boolean hasNavigationNotification() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.navigationPackage.get());
        return sbn != null
                && sbn.isOngoing()
                && sbn.getNotification() != null
                && sbn.getNotification().actions != null
                && sbn.getNotification().actions.length >= 2;
    }

    /**
     * The 20 s window after mediaCheckTime makes getActiveMediaController return null and
     * hasActiveMediaSession return true.
     */
    public final boolean isMediaRecent() {
        return System.currentTimeMillis() - mediaCheckTime < 20000;
    }

    /**
     * Outside the window, true only when the first active session in the system's list belongs to
     * this app.
     */
    public final boolean hasActiveMediaSession() {
        if (isMediaRecent()) return true;

        try {

            MediaSessionManager mm = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            if (mm == null) return false;

            List<MediaController> mc =
                    mm.getActiveSessions(new ComponentName(this, NotificationService50.class));

            if (mc.size() <= 0) return false;

            // Only the first controller is checked; this app's session further down the list does
            // not count.
            return mc.get(0).getPackageName().equals(this.getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for this app or any of the twelve ignored media packages; getActiveMediaController
     * skips these in strict mode.
     */
    public final boolean isOwnOrSpecialPackage(String packageName) {
        return getPackageName().equals(packageName)
                || AppConstants.firstIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.secondIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.thirdIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.fourthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.fifthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.sixthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.seventhIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.eighthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.eleventhIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.ninthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.tenthIgnoredMediaPackage.get().equals(packageName)
                || AppConstants.twelfthIgnoredMediaPackage.get().equals(packageName);
    }

    /** The alarm clock's ringing notification left its two actions here. */
    public final boolean isAlarmActive() {
        return alarmActionMode != 0;
    }

    /** Voice commands are on and one was picked within the button timeout. */
    public final boolean isAlexaActive() {
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        return up.isAlexaEnabled() && alexaActionTime > 0
                && System.currentTimeMillis() - alexaActionTime < up.getButtonMusicQuickReplyTimeout() * 1000L;
    }

    /**
     * Needs a reply state that ReplyState.isExpired does not consider expired.
     */
    public final boolean isReplyPending() {
        return replyState != null && !replyState.isExpired(getApplicationContext());
    }

    /**
     * True within 30 s of lastNotificationTime.
     */
    public final boolean isRecentNotification() {
        return System.currentTimeMillis() - lastNotificationTime < 30000;
    }

    /**
     * isInteractive is true while the screen is on; a missing power service gives false.
     */
    public final boolean isScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public final void setLastSentNavigation(unnamed.NotificationData data) {
        lastSentNavigation = data;
    }

    /** An ongoing notification of the maps app is shown. */
    public final boolean isMapsNavigationActive() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.MAPS_PACKAGE);
        return sbn != null && sbn.isOngoing();
    }

    /** The navigator app shows an ongoing navigation notification. */
    public final boolean isNavigatorActive() {
        StatusBarNotification sbn = findNotificationByPackage(AppConstants.NAVIGATOR_PACKAGE);
        return sbn != null && NotificationParser.isOngoingNavigation(sbn);
    }

    /** Whether the system has this notification listener connected. */
    public final boolean isConnected() {
        return listenerConnected;
    }

    public final boolean isReplyHandlerBusy() {
        return replyHandler != null && replyHandler.isBusy();
    }

    /**
     * At most one broadcast per 5 s: a call within 5000 ms of the last send is dropped, not
     * queued. Example: sends at t=0 and t=5000, and a call at t=3000 is lost.
     */
    public final void sendNotificationData(NotificationData data) {

        if (System.currentTimeMillis() - lastDelayedSend < 5000) return;

        lastDelayedSend = System.currentTimeMillis();

        Intent intent = CommonHelper.createInternalIntent("7c0b7c66-a145-4610-b988-bc2a1c1879bf");
        intent.putExtra("data", data);

        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    /** True from onCreate to onDestroy. */
    public boolean enabled;

    /** When the service was last created; the band connection waits less in its first 10 s. */
    public long lastStartTime;

    /** Set when a band button paused the music, so that its resume is known to come from there. */
    public boolean pausedFromBand;

    /** The notification that the band's next button press dismisses; null when none waits. */
    public NotificationRule pendingNotification;

    public final boolean hasPendingNotification() {
        return pendingNotification != null;
    }

    /** Removes the rule's notification from the phone. */
    public final void cancelNotification(NotificationRule rule) {
        // Rules without a notification key are ignored.
        if (rule != null && rule.getNotificationKey() != null) {
            cancelNotification(rule.getNotificationKey());
        }
    }

    /** When the own watchdog notification was posted; 0 when none is awaited. */
    public long watchdogTime;

    /** Next id for a phone notification that shows a band notification (see getNotificationId). */
    public int nextMirrorId = 20000;

    public final boolean isWatchdogActive() {
        return watchdogTime != 0;
    }

    /**
     * False after onDestroy, or when another service object has taken the static instance.
     */
    public final boolean isActive() {
        return instance == this && !destroyed;
    }

    public final boolean isBound() {
        return listenerConnected;
    }

    /** The packages the system lets read notifications. */
    public final String[] getPackages() {
        // Lists the packages currently granted notification listener access.
        return androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).toArray(new String[0]);
    }

    public final boolean isMediaControlDisabled() {
        return UserPreferences.getInstance(getApplicationContext()).isMusicControlDisabled();
    }

    public final boolean isCallRinging() {
        return CallManager.incomingRinging;
    }

    public final boolean isCallActive() {
        return CallManager.getInstance(getApplicationContext()).isCallInProgress();
    }

    /**
     * False while the Bluetooth manager has not been created.
     */
    public final boolean isSleepAsAndroidActive() {
        com.mc.miband1.bluetooth.BLEManager manager = com.mc.miband1.bluetooth.BLEManager.instance;
        return manager != null && manager.sleepAsAndroid.active;
    }

    public final boolean isFindMyPhoneActive() {
        return unnamed.AppSettings.instance.isFindPhoneRinging();
    }

    /** The phone's ringer is silenced (silent or vibrate only). */
    public final boolean isSilentPhoneActive() {
        // Any ringer mode other than normal, so silent and vibrate both count.
        android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

    /** An app other than the maps app and the navigator shows an ongoing navigation notification. */
    public final boolean isAltNavigationActive() {
        StatusBarNotification[] notifications = getActiveNotificationsSafe();
        if (notifications == null) return false;
        for (StatusBarNotification sbn : notifications) {
            String pkg = sbn.getPackageName();
            if (pkg.equals(AppConstants.MAPS_PACKAGE) || pkg.equals(AppConstants.NAVIGATOR_PACKAGE)) continue;
            try {
                if (NotificationParser.isOngoingNavigation(sbn)) return true;
            } catch (Exception ignored) {
                // A notification without a channel id.
            }
        }
        return false;
    }

    /** Shows a title and a text on the band's music screen. */
    public final void showNotification(String title, String text) {
        QuickActionCycler.getInstance().showNotification(getApplicationContext(), title, text);
    }

    /**
     * Drops a notification key from the package's cached post times, so that the key counts as
     * new when it is posted again. Callers hold cacheLock.
     */
    public final void forgetNotificationKey(String packageKey, String notificationKey) {
        if (packageKey == null || notificationKey == null) return;
        CachedNotification cached = (CachedNotification) cachedNotifications.get(packageKey);
        if (cached != null) {
            cached.keyTimes.remove(notificationKey);
        }
    }

    /** Keeps the texts of the last notification handled. */
    public final void recordTexts(StatusBarNotification sbn, String title, String text) {
        lastKey = sbn != null ? sbn.getKey() : null;
        lastTitle = title;
        lastText = text;
    }

    /** A custom rule matched: the same ending as processNotificationMatch. */
    public final void notifyCustomRule(StatusBarNotification sbn, NotificationRule rule, boolean isMediaSession) {
        handleReplyParsing(sbn, rule.getDisplayedTitle(), rule.getText());
        scheduleNotification(sbn, rule, isMediaSession);
    }

    /** Hands active notifications to the normal handling again: a null package resends them all. */
    public final void resendNotifications(String pkg) {
        if (pkg != null) {
            repostNotifications(pkg);
            return;
        }
        StatusBarNotification[] notifications = getActiveNotificationsSafe();
        if (notifications == null) return;
        for (StatusBarNotification sbn : notifications) {
            onNotificationPosted(sbn);
        }
    }

    /**
     * A new id for the phone notification that shows a band notification. The ids are kept per
     * source package in notificationIdMap, which cancelTrackedNotifications clears.
     */
    public final synchronized int getNotificationId(Context context, com.mc.miband1.model.Application application) {
        // Ids cycle through 20000 to 29999, 10000 values: after handing out 29999 the next is
        // 20000. The method shares the object monitor with assignNotificationId.
        int id = nextMirrorId;
        nextMirrorId = nextMirrorId >= 29999 ? 20000 : nextMirrorId + 1;
        String pkg = application.getPackageName();
        ArrayList<Integer> ids = (ArrayList<Integer>) notificationIdMap.get(pkg);
        if (ids == null) {
            ids = new ArrayList<>();
            notificationIdMap.put(pkg, ids);
        }
        ids.add(Integer.valueOf(id));
        return id;
    }

    /**
     * Cancels this app's notifications that show the given source notification (the 1003 marker and
     * key extras that cancelOngoingNotifications reads).
     */
    public final void dismissMirroredNotification(String key) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm == null || key == null) return;
        // Unlike cancelOngoingNotifications, ongoing mirrors are cancelled too, and it does not
        // check whether the source is still active.
        for (StatusBarNotification sbn : getNotificationsByPackage(getPackageName())) {
            if (sbn.getNotification().extras == null) continue;
            if (sbn.getNotification().extras.getInt("8aee2812-7784-4094-bf1b-254623c80fe6", -1) != 1003) continue;
            if (key.equals(sbn.getNotification().extras.getString("ce52a851-d029-4282-beff-a334ab89cafa"))) {
                nm.cancel(sbn.getId());
            }
        }
    }
}
