/*
 * Handles one notification event for the notification listener service as a Runnable. The
 * three-argument constructor sets mode 0, so run() processes a posted notification; the
 * four-argument one sets mode 1, so run() handles a removal. The posted path extracts texts,
 * filters ignored items and #notify_ tags, and tracks navigation state. It short-circuits for
 * calls, navigation apps, text relay and alarm-clock notifications, then caches text scores and
 * matches custom, per-app and generic rules. The removal path cancels mirrored notifications,
 * clears navigation state, ends calls and forgets rule ids. Both paths read and write shared
 * fields on the NotificationService50 instance, such as currentNavigation, lastSentNavigation and
 * the alarm action fields.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Each instance carries a single event. All four fields are final and are set by one of the two
 * constructors, and the constructor chosen fixes which branch run() takes.
 */
public final class NotificationHandler implements Runnable {
    // 0 = notification posted, 1 = notification removed
    public final int mode;
    /**
     * Snapshot of the notification that both paths read: title, text, actions, extras, channel and
     * key all come from it.
     */
    public final StatusBarNotification statusBarNotification;
    /**
     * Package used for every rule lookup and package comparison. The removal path also reads
     * sbn.getPackageName() directly in several checks, so both values are in play there.
     */
    public final String packageName;
    /**
     * Owner of the mutable shared state this handler reads and writes: the score cache, navigation
     * fields, alarm actions, rule-id maps and timing fields.
     */
    public final NotificationService50 service;

    /**
     * Posted-notification constructor: mode 0 makes run() call processNotification().
     */
    public NotificationHandler(StatusBarNotification statusBarNotification, NotificationService50 notificationService50, String packageName) {
        this.mode = 0;
        this.statusBarNotification = statusBarNotification;
        this.packageName = packageName;
        this.service = notificationService50;
    }

    /**
     * Runs the posted path as a sequence of gates, each of which may return early. A return means
     * no rule is matched and nothing is forwarded for this notification. The order matters: ignore
     * filtering, connection or queueing, #notify_ tags, navigation parsing, special apps, score
     * caching, then rule matching.
     */
    private final void processNotification() {
        String packageName = this.packageName;
        NotificationService50 service = this.service;
        // Per-package cache of recent texts and scores, used below to merge bursts of updates that
        // arrive within 200 ms.
        HashMap cachedMap = service.cachedNotifications;
        UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
        StatusBarNotification sbn = this.statusBarNotification;
        String tag = sbn.getTag();
        // Importance starts from the legacy priority. On Android O and later it is replaced by the
        // channel's importance inside the try block. If extraction throws first, the
        // priority-based value and the empty channel id are kept for later rule checks.
        int importance = NotificationService50.mapPriority(sbn.getNotification().priority);
        String channelId = "";
        String title = "";
        String text = "";
        String subText = "";
        // Any exception in this block is swallowed. Title, text and subtext then keep whatever was
        // assigned before the failure (empty strings at worst), the ignore return is skipped, and
        // processing continues.
        try {
            // extractTexts returns the title at index 0, text at 1, subtext at 2, and at index 3
            // the string "1" when the notification should be ignored.
            String[] texts = NotificationUtils.extractTexts(service.getApplicationContext(),
                    CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), sbn, null, false);
            title = texts[0];
            text = texts[1];
            subText = texts[2];
            boolean ignored = texts[3].equals("1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = sbn.getNotification().getChannelId();
                importance = service.getImportance(sbn);
            }
            // Alarm-clock notifications with at least two actions are exempt from the ignore flag,
            // because the alarm branch further down needs their action intents.
            boolean alarmClock = prefs.isAlarmClockApp() && (AppConstants.ALARM_CLOCK_PACKAGE.equals(packageName)
                    && (sbn.getNotification().actions != null && sbn.getNotification().actions.length >= 2));
            // Notifications from the Zalo package on a channel whose id contains both "zalo" and
            // "channel" are also exempt from the ignore flag.
            boolean zaloChat = channelId.contains("zalo") && (channelId.contains("channel")
                    && ((String) AppConstants.ZALO_PACKAGE.get()).equals(packageName));
            // Returns only when the notification is flagged ignored and neither exemption applies.
            if (!alarmClock && !zaloChat && ignored) {
                return;
            }
        } catch (Exception e) {
        }

        BluetoothState bluetoothHelper = BluetoothState.INSTANCE;
        boolean connected = BluetoothState.isConnected();
        boolean queued;
        // When the band is disconnected but queueing is enabled and the package state check
        // passes, the notification is treated as connected. queued=true then travels into every
        // rule call below, so the match can be queued rather than sent.
        if (!connected && prefs != null && prefs.isQueueWhenDisconnected()
                && FeatureFlags.getInstance().getPackageState(service.getApplicationContext(), packageName) != FeatureFlags.code(82)) {
            connected = true;
            queued = true;
        } else {
            queued = false;
        }
        // Stops when the notification is neither connected nor queued, or when preferences are
        // unavailable.
        if (!connected || prefs == null) {
            return;
        }

        // #notify_ tag handling, skipped entirely when the tag feature is disabled.
        if (!prefs.isNotifyTagDisabled()) {
            // Debounces tags per package. If a tag was handled at t=10000 ms, a notification from
            // the same package at 11500 ms is dropped, while one at 12100 ms is processed.
            if (System.currentTimeMillis() - service.lastNotifyTagTime < 2000L && packageName.equals(service.lastNotifyTagPackage)) {
                return;
            }
            // Tries the text first and then the title. The || short-circuits, so a title tag is
            // only tried when the text did not yield a handled tag. A handled tag records time and
            // package for the debounce and consumes the notification.
            if ((text.contains("#notify_") || title.contains("#notify_"))
                    && (service.handleNotifyTag(packageName, text) || service.handleNotifyTag(packageName, title))) {
                service.lastNotifyTagTime = System.currentTimeMillis();
                service.lastNotifyTagPackage = packageName;
                return;
            }
            // Strips unhandled tags. The possessive {3,6}+ takes up to six non-space characters,
            // so "Hi #notify_abcd there" becomes "Hi  there", and "#notify_abcdefgh" leaves "gh"
            // behind.
            title = title.replaceAll("#notify_(\\S{3,6}+)", "");
            text = text.replaceAll("#notify_(\\S{3,6}+)", "");
        }

        // Ongoing Maps notifications are parsed into navigation data with three strategies tried
        // in order. The first non-null result wins, and each failure is logged and treated as
        // null.
        if (AppConstants.MAPS_PACKAGE.equals(packageName) && sbn.isOngoing()) {
            try {
                NotificationParser parser = NotificationParser.INSTANCE;
                Notification notification = sbn.getNotification();
                NotificationData data;
                try {
                    data = parser.parseNotification(sbn, service, packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
                if (data == null) {
                    try {
                        data = parser.parseRemoteViews(service, packageName, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }
                }
                if (data == null) {
                    try {
                        data = parser.buildResult(service);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }
                }
                // navigationStartTime is stamped only on the transition from no navigation to
                // some. currentNavigation is assigned even when every strategy returned null,
                // which clears it.
                if (service.currentNavigation == null) {
                    service.navigationStartTime = System.currentTimeMillis();
                }
                service.currentNavigation = data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other supported navigation apps are parsed from their remote views only.
        if (AppInfoUtils.isSupportedNavigationApp(packageName) && sbn.isOngoing()) {
            try {
                NotificationData data = NotificationParser.INSTANCE.parseRemoteViews(service, packageName, sbn.getNotification());
                if (service.currentNavigation == null) {
                    service.navigationStartTime = System.currentTimeMillis();
                }
                service.currentNavigation = data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The navigator package uses isOngoingNavigation instead of the ongoing flag to decide
        // whether the notification describes an active route.
        if (AppConstants.NAVIGATOR_PACKAGE.equals(packageName) && NotificationParser.isOngoingNavigation(sbn)) {
            try {
                NotificationData data = NotificationParser.INSTANCE.parseNotification(sbn, service, packageName);
                if (service.currentNavigation == null) {
                    service.navigationStartTime = System.currentTimeMillis();
                }
                service.currentNavigation = data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A break out of this label skips any remaining special-app handling and continues
        // straight to score caching and rule matching.
        specialApps:
        {
            // Special-app handling runs only when the feature state equals the expected code.
            // Otherwise the notification goes directly to caching and matching.
            if (FeatureFlags.getInstance().getState(service.getApplicationContext()) == FeatureFlags.stateCode(98)) {
                // The dispatcher gets the first chance to consume the notification as an incoming
                // call; true ends processing here.
                if (service.dispatcher.handleCallPosted(service, sbn)) {
                    return;
                }

                // The Maps navigation gate requires the feature to be enabled, more than 60 s
                // since navigationPauseTime, and, if the screen-off-only option is set, the screen
                // being off.
                if (prefs.isMapsNavigationEnabled() && (System.currentTimeMillis() - service.navigationPauseTime > 60000L
                        && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn()))) {
                    if (AppConstants.MAPS_PACKAGE.equals(packageName) && sbn.isOngoing()) {
                        // Custom mode 1 asks, by internal broadcast, for the navigation service to
                        // be started, at most once per 60 s and only while it is not running. Both
                        // branches return, so the Maps notification itself is never forwarded in
                        // this mode.
                        if (prefs.isMapsCustomVibration() && prefs.getMapsCustomMode() == 1) {
                            if (!service.mapsServiceRunning && System.currentTimeMillis() - service.mapsServiceStartTime >= 60000L) {
                                service.mapsServiceStartTime = System.currentTimeMillis();
                                Intent intent = CommonHelper.createInternalIntent("6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                                intent.putExtra("maps", true);
                                intent.putExtra("checkRunning", true);
                                intent.putExtra("startForce", true);
                                CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                                return;
                            }
                            return;
                        }
                        // Uses the data parsed at the top of this method. When it is null, control
                        // falls through to the block-others check.
                        NotificationData current = service.currentNavigation;
                        if (current != null) {
                            long distance = current.distance;
                            TripEvent maneuver = current.maneuver;
                            // Repeat-updates mode, used unless custom vibration is in mode 0.
                            // Vibration is requested when the maneuver changed, or when it is
                            // unchanged and a positive distance grew from a positive last distance
                            // (last 200, now 350 vibrates; now 150 does not). There is no
                            // vibration with no previous send or on DEPART.
                            if (prefs.isMapsRepeatUpdates() && (!prefs.isMapsCustomVibration() || prefs.getMapsCustomMode() != 0)) {
                                NotificationData last = service.lastSentNavigation;
                                boolean vibrate;
                                if (last != null && maneuver != TripEvent.DEPART) {
                                    if (maneuver == last.maneuver) {
                                        if (distance <= 0L) {
                                            vibrate = false;
                                        } else {
                                            long lastDistance = last.distance;
                                            vibrate = lastDistance > 0L && distance > lastDistance;
                                        }
                                    } else {
                                        vibrate = true;
                                    }
                                } else {
                                    vibrate = false;
                                }
                                String logTag = Constants.LOG_TAG;
                                // The notification is resent only when the distance differs from
                                // the last one sent. The vibration action is sent independently,
                                // so a maneuver change at the same distance vibrates without a
                                // resend.
                                if (last == null || distance != last.distance) {
                                    service.setLastSentNavigation(current);
                                    service.dispatchNotification(current.toMapsNotification(service.getApplicationContext(), sbn));
                                }
                                if (vibrate) {
                                    CommonHelper.sendInternalAction(service.getApplicationContext(), "cd660b8a-b49e-4635-bdff-7a0d8272f940");
                                }
                                return;
                            }
                            // Threshold mode skips an update when the maneuver is unchanged and
                            // the distance moved by no more than the threshold. With a threshold
                            // of 50 and a last distance of 300, a distance of 260 (difference 40)
                            // is skipped and 240 (difference 60) is sent.
                            int threshold = prefs.getMapsDistanceThreshold();
                            NotificationData last = service.lastSentNavigation;
                            if (last != null && maneuver == last.maneuver && Math.abs(distance - last.distance) <= threshold) {
                                return;
                            }
                            // Recorded before dispatching, so the next update compares against
                            // this one even if the send below fails.
                            service.setLastSentNavigation(current);
                            // Custom mode 0 looks up the per-maneuver vibration by maneuver key.
                            // When one is enabled, its pattern is broadcast and its total duration
                            // becomes the delay before the TaskRunnable runs on the main looper;
                            // otherwise the delay is 0.
                            if (prefs.isMapsCustomVibration() && prefs.getMapsCustomMode() == 0) {
                                VibrationHolder maneuverVibration;
                                int delay;
                                if (maneuver != null
                                        && (maneuverVibration = (VibrationHolder) prefs.getGmapsCustomIcons().get(maneuver.key)) != null
                                        && maneuverVibration.isVibrationEnabled()) {
                                    VibrationPattern pattern = maneuverVibration.getVibration();
                                    delay = pattern.getTotalDuration();
                                    Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                                    intent.putExtra("customVibration", (Serializable) pattern);
                                    CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                                } else {
                                    delay = 0;
                                }
                                Looper mainLooper = Looper.getMainLooper();
                                new Handler(mainLooper).postDelayed(new TaskRunnable(14, this, current), delay);
                                return;
                            }
                            // Without custom vibration, the navigation data is converted to a Maps
                            // notification and dispatched at once.
                            service.dispatchNotification(current.toMapsNotification(service.getApplicationContext(), sbn));
                            return;
                        }
                    }
                    // With block-others on and Maps navigation active, any notification that
                    // reached this point (other apps, or Maps without navigation data) is dropped.
                    if (prefs.isMapsBlockOthers() && service.isMapsNavigationActive()) {
                        return;
                    }
                }

                // Alternative navigation apps go through the same 60 s pause and screen-off gate
                // as Maps.
                if (prefs.isAltNavigationEnabled() && System.currentTimeMillis() - service.navigationPauseTime > 60000L
                        && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn())) {
                    if (AppInfoUtils.isSupportedNavigationApp(packageName) && sbn.isOngoing()) {
                        FeatureFlags gate = FeatureFlags.getInstance();
                        Context appContext = service.getApplicationContext();
                        if (gate.counter < gate.limit) {
                            int[] pixels = new int[39627];
                            for (int row = 0; row < 259; row++) {
                                for (int col = 0; col < 153; col++) {
                                    int pixel = pixels[row * 153 + col];
                                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                            pixel >> 8 & 0xff, pixel & 0xff);
                                }
                            }
                        }
                        if (gate.counter < gate.checkLimit) {
                            try {
                                Class<?> probe = Class.forName("fYXH13");
                                probe.getDeclaredMethod("rRhs", String.class, String.class);
                            } catch (Exception e) {
                            }
                        }
                        // The remaining alternative-navigation handling runs only when the feature
                        // state matches the expected code; otherwise control goes to the
                        // block-others check.
                        if (gate.getState(appContext) == FeatureFlags.code(44)) {
                            // Voice output passes the current instruction text to
                            // NotificationHelper3 before any vibration or dispatch decision.
                            if (prefs.isAltNavigationVoiceEnabled() && service.currentNavigation != null) {
                                NotificationHelper3.INSTANCE.show(service.getApplicationContext(), service.currentNavigation.instruction, true);
                            }
                            // Custom mode 1 behaves as for Maps: it starts the navigation service
                            // at most once per 60 s and always returns without forwarding.
                            if (prefs.isAltNavigationCustomVibration() && prefs.getAltNavigationCustomMode() == 1) {
                                if (!service.mapsServiceRunning && System.currentTimeMillis() - service.mapsServiceStartTime >= 60000L) {
                                    service.mapsServiceStartTime = System.currentTimeMillis();
                                    Intent intent = CommonHelper.createInternalIntent("6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                                    intent.putExtra("maps", true);
                                    intent.putExtra("checkRunning", true);
                                    intent.putExtra("startForce", true);
                                    CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                                    return;
                                }
                                return;
                            }
                            NotificationData current = service.currentNavigation;
                            if (current != null) {
                                long distance = current.distance;
                                // Repeat-updates mode for alternative apps. hasChangedFrom takes
                                // the place of the maneuver equality used for Maps, and there is
                                // no DEPART exception.
                                if (prefs.isAltNavigationRepeatUpdates()
                                        && (!prefs.isAltNavigationCustomVibration() || prefs.getAltNavigationCustomMode() != 0)) {
                                    NotificationData last = service.lastSentNavigation;
                                    boolean vibrate;
                                    if (last != null) {
                                        if (!current.hasChangedFrom(last)) {
                                            if (distance <= 0L) {
                                                vibrate = false;
                                            } else {
                                                long lastDistance = service.lastSentNavigation.distance;
                                                vibrate = lastDistance > 0L && distance > lastDistance;
                                            }
                                        } else {
                                            vibrate = true;
                                        }
                                    } else {
                                        vibrate = false;
                                    }
                                    NotificationRule rule = current.toNavigationNotification(service.getApplicationContext(), sbn);
                                    String logTag = Constants.LOG_TAG;
                                    NotificationData lastSent = service.lastSentNavigation;
                                    // The converted rule is built before this check but dispatched
                                    // only when the distance differs from the last sent one;
                                    // vibration is sent on its own.
                                    if (lastSent == null || distance != lastSent.distance) {
                                        service.setLastSentNavigation(current);
                                        service.dispatchNotification(rule);
                                    }
                                    if (vibrate) {
                                        CommonHelper.sendInternalAction(service.getApplicationContext(), "cd660b8a-b49e-4635-bdff-7a0d8272f940");
                                    }
                                    return;
                                }
                                // In threshold mode a difference of exactly 0 is not skipped, so
                                // identical distances are resent. With a threshold of 50, an
                                // unchanged update 30 away is skipped, while differences of 0 or
                                // 80 are sent. A changed update is always sent.
                                int threshold = prefs.getAltNavigationDistanceThreshold();
                                NotificationData last = service.lastSentNavigation;
                                int difference;
                                if (last != null) {
                                    // The long difference is narrowed to int before the threshold
                                    // comparison.
                                    difference = (int) Math.abs(distance - last.distance);
                                } else {
                                    difference = 0;
                                }
                                boolean changed = current.hasChangedFrom(service.lastSentNavigation);
                                if (service.lastSentNavigation != null && !changed && difference <= threshold && difference != 0) {
                                    return;
                                }
                                service.setLastSentNavigation(current);
                                // Custom mode 0 hands the data to the service's navigation
                                // vibration routine in place of dispatching a notification.
                                if (prefs.isAltNavigationCustomVibration() && prefs.getAltNavigationCustomMode() == 0) {
                                    service.sendNavigationVibration(current);
                                    return;
                                }
                                service.dispatchNotification(current.toNavigationNotification(service.getApplicationContext(), sbn));
                                return;
                            }
                        }
                    }
                    // Drops other notifications while alternative navigation is active and its
                    // block-others option is set.
                    if (prefs.isAltNavigationBlockOthers() && service.isAltNavigationActive()) {
                        return;
                    }
                }

                // Navigator handling mirrors the alternative-navigation branch above: the same
                // gate, the same repeat and threshold modes, and its own preference set.
                if (prefs.isNavigatorEnabled() && System.currentTimeMillis() - service.navigationPauseTime > 60000L
                        && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn())) {
                    if (AppConstants.NAVIGATOR_PACKAGE.equals(packageName) && NotificationParser.isOngoingNavigation(sbn)) {
                        FeatureFlags gate = FeatureFlags.getInstance();
                        Context appContext = service.getApplicationContext();
                        int counter = gate.counter;
                        int limit = gate.limit;
                        if (counter < limit) {
                            Object[] values = new Object[165];
                            values[0] = TimeUtils.combine("kzJx", "3a9D");
                            for (int index = 0; index < 43; index++) {
                                values[index] = index;
                            }
                        }
                        if (gate.counter < limit) {
                            BaseBundle bundle = new Bundle();
                            String[] items = new String[151];
                            items[0] = "NeXjEe";
                            for (int index = 0; index < 87; index++) {
                                items[index] = String.valueOf(index);
                            }
                            bundle.putString("7AA", "a3");
                            bundle.putInt("NJc", 180);
                        }
                        // The navigator branch continues only when the feature state matches its
                        // expected code.
                        if (gate.getState(appContext) == FeatureFlags.code(118)) {
                            if (prefs.isNavigatorVoiceEnabled() && service.currentNavigation != null) {
                                NotificationHelper3.INSTANCE.show(service.getApplicationContext(), service.currentNavigation.instruction, true);
                            }
                            // Custom mode 1 starts the navigation service at most once per 60 s
                            // and returns without forwarding.
                            if (prefs.isNavigatorCustomVibration() && prefs.getNavigatorCustomMode() == 1) {
                                if (!service.mapsServiceRunning && System.currentTimeMillis() - service.mapsServiceStartTime >= 60000L) {
                                    service.mapsServiceStartTime = System.currentTimeMillis();
                                    Intent intent = CommonHelper.createInternalIntent("6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                                    intent.putExtra("maps", true);
                                    intent.putExtra("checkRunning", true);
                                    intent.putExtra("startForce", true);
                                    CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                                    return;
                                }
                                return;
                            }
                            NotificationData current = service.currentNavigation;
                            if (current != null) {
                                long distance = current.distance;
                                // Repeat-updates mode. Vibration on change, or when the distance
                                // grew from a positive value, uses the same rules as the
                                // alternative-navigation branch.
                                if (prefs.isNavigatorRepeatUpdates()
                                        && (!prefs.isNavigatorCustomVibration() || prefs.getNavigatorCustomMode() != 0)) {
                                    NotificationData last = service.lastSentNavigation;
                                    boolean vibrate;
                                    if (last != null) {
                                        if (!current.hasChangedFrom(last)) {
                                            if (distance <= 0L) {
                                                vibrate = false;
                                            } else {
                                                long lastDistance = service.lastSentNavigation.distance;
                                                vibrate = lastDistance > 0L && distance > lastDistance;
                                            }
                                        } else {
                                            vibrate = true;
                                        }
                                    } else {
                                        vibrate = false;
                                    }
                                    NotificationRule rule = current.toNavigationNotification(service.getApplicationContext(), sbn);
                                    String logTag = Constants.LOG_TAG;
                                    NotificationData lastSent = service.lastSentNavigation;
                                    if (lastSent == null || distance != lastSent.distance) {
                                        service.setLastSentNavigation(current);
                                        service.dispatchNotification(rule);
                                    }
                                    if (vibrate) {
                                        CommonHelper.sendInternalAction(service.getApplicationContext(), "cd660b8a-b49e-4635-bdff-7a0d8272f940");
                                    }
                                    return;
                                }
                                // Threshold mode skips only unchanged updates whose nonzero
                                // distance difference is within the threshold.
                                int threshold = prefs.getNavigatorDistanceThreshold();
                                NotificationData last = service.lastSentNavigation;
                                int difference;
                                if (last != null) {
                                    difference = (int) Math.abs(distance - last.distance);
                                } else {
                                    difference = 0;
                                }
                                boolean changed = current.hasChangedFrom(service.lastSentNavigation);
                                if (service.lastSentNavigation != null && !changed && difference <= threshold && difference != 0) {
                                    return;
                                }
                                service.setLastSentNavigation(current);
                                // Custom mode 0 sends the navigation vibration instead of a
                                // notification.
                                if (prefs.isNavigatorCustomVibration() && prefs.getNavigatorCustomMode() == 0) {
                                    service.sendNavigationVibration(current);
                                    return;
                                }
                                service.dispatchNotification(current.toNavigationNotification(service.getApplicationContext(), sbn));
                                return;
                            }
                        }
                    }
                    // Drops other notifications while navigator navigation is active and its
                    // block-others option is set.
                    if (prefs.isNavigatorBlockOthers() && service.isNavigatorActive()) {
                        return;
                    }
                }

                // A break out of this label skips text relay and moves on to the alarm-clock
                // check.
                relay:
                {
                    // Only non-ongoing notifications from the relay source package are considered,
                    // and only while text relay is not disabled in preferences.
                    if (AppConstants.RELAY_SOURCE_PACKAGE.equals(packageName) && !sbn.isOngoing() && !prefs.isTextRelayDisabled()) {
                        TextRelay textRelay = TextRelay.INSTANCE;
                        Context appContext = service.getApplicationContext();
                        if (TextRelay.isEnabled(appContext)) {
                            Notification notification = sbn.getNotification();
                            if (notification != null) {
                                BaseBundle extras = notification.extras;
                                if (extras != null) {
                                    // Reads the standard Notification template extra. A template
                                    // name containing "media", or the presence of the media
                                    // session extra, marks a media notification.
                                    String template = extras.getString("android.template");
                                    // media notifications are not relayed
                                    if (template != null && template.toLowerCase().contains("media")
                                            || notification.extras.get("android.mediaSession") != null) {
                                        break relay;
                                    }
                                }
                            }
                            // With the expected feature state, non-blank text is relayed, and the
                            // notification is consumed whether or not anything was sent. Otherwise
                            // the break skips alarm handling and goes to generic matching.
                            if (FeatureFlags.getInstance().getState(service.getApplicationContext()) == FeatureFlags.code(92)) {
                                if (!TextUtils.isEmpty(text.trim())) {
                                    TextRelay.send(service.getApplicationContext(), text);
                                }
                                return;
                            }
                            break specialApps;
                        }
                    }
                }

                // Alarm-clock notifications with at least two actions have their first two actions
                // captured on the service so that other code can trigger them.
                if (UserPreferences.getInstance(service.getApplicationContext()).isAlarmClockApp()) {
                    String alarmPackage = AppConstants.ALARM_CLOCK_PACKAGE;
                    if (alarmPackage.equals(sbn.getPackageName()) && sbn.getNotification().actions != null
                            && sbn.getNotification().actions.length >= 2) {
                        // "alarm" is the platform's alarm notification category.
                        boolean isAlarm = "alarm".equals(sbn.getNotification().category);
                        // A notification counts as a timer when its lower-cased title contains the
                        // localized timer string, or on O and later when its channel id contains
                        // "timer".
                        boolean isTimer = title.toLowerCase()
                                .contains(service.getString(R.string.alarm_clock_app_timer_notification));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String notificationChannel = sbn.getNotification().getChannelId();
                            isTimer = isTimer
                                    || (notificationChannel != null && notificationChannel.toLowerCase(Locale.ROOT).contains("timer"));
                        }
                        // alarmActionMode becomes 1 for a plain alarm, 2 for a timer outside the
                        // alarm category, and 3 for a timer in the alarm category. The same two
                        // intents are stored in every case.
                        if (isTimer) {
                            if (!isAlarm) {
                                service.alarmFirstActionIntent = sbn.getNotification().actions[0].actionIntent;
                                service.alarmSecondActionIntent = sbn.getNotification().actions[1].actionIntent;
                                service.alarmActionMode = 2;
                            } else {
                                service.alarmFirstActionIntent = sbn.getNotification().actions[0].actionIntent;
                                service.alarmSecondActionIntent = sbn.getNotification().actions[1].actionIntent;
                                service.alarmActionMode = 3;
                            }
                        } else {
                            service.alarmFirstActionIntent = sbn.getNotification().actions[0].actionIntent;
                            service.alarmSecondActionIntent = sbn.getNotification().actions[1].actionIntent;
                            service.alarmActionMode = 1;
                        }
                        service.alarmFirstActionTitle = sbn.getNotification().actions[0].title.toString();
                        service.alarmSecondActionTitle = sbn.getNotification().actions[1].title.toString();
                        // Only alarm-category notifications are forwarded. The rule shows the text
                        // with 10 repeats when alarm text is enabled, otherwise it vibrates 3
                        // times for 500 ms with 300 ms gaps, repeated 10 times. It overrides
                        // screen-on, sleep, DND and quiet-hours filtering.
                        if (isAlarm) {
                            AlarmHelper alarmController = AlarmHelper.INSTANCE;
                            UserPreferences alarmPrefs = UserPreferences.getInstance(service.getApplicationContext());
                            NotificationRule alarmRule = new NotificationRule(alarmPackage);
                            String logTag = Constants.LOG_TAG;
                            if (alarmPrefs.isAlarmTextEnabled()) {
                                alarmRule.setDisplayTextEnabled_v2(true);
                                alarmRule.setNotificationTitle(title);
                                alarmRule.setNotificationText(text);
                                alarmRule.setRepeat_v2(10);
                                alarmRule.setRepeat(10);
                                alarmRule.setIconRepeat(10);
                            } else {
                                alarmRule.setVibrateNumber(3);
                                alarmRule.setVibrateLength(500, true);
                                alarmRule.setVibrateDelay(300, true);
                                alarmRule.setVibrateRepeat(10);
                            }
                            alarmRule.setForceAllNotifications(true);
                            alarmRule.setIgnoreNotificationsScreenOn(true);
                            alarmRule.setIgnoreSleepingTime(true);
                            alarmRule.setIgnoreDnd(true);
                            alarmRule.setIgnoreQuietHours(true);
                            alarmRule.setStatusBarNotification(sbn);
                            service.dispatchNotification(alarmRule);
                        }
                        // Returns whether or not a rule was sent, so qualifying alarm-clock
                        // notifications never reach generic rule matching.
                        return;
                    }
                }
            }
        }

        // Ticker score defaults to 0; a missing tickerText throws on toString and is swallowed
        // here.
        int tickerScore = 0;
        try {
            tickerScore = NotificationUtils.scoreText(sbn.getNotification().tickerText.toString());
        } catch (Exception e) {
        }
        try {
            // A burst is merged when it falls within 200 ms of the cached entry's timestamp.
            // Scores keep the maximum and texts are appended, so an entry cached at t=1000 absorbs
            // an update at 1150, but one at 1250 creates a new entry. The new entry receives the
            // previous one as its last argument.
            int textScore = NotificationUtils.scoreText(title + " " + text);
            CachedNotification cached = (CachedNotification) cachedMap.get(packageName);
            // updates arriving within 200 ms are merged into the cached entry
            if (cached != null && System.currentTimeMillis() - cached.timestamp <= 200L) {
                cached.textScore = Math.max(cached.textScore, textScore);
                cached.tickerScore = Math.max(cached.tickerScore, tickerScore);
                cached.append(title, text, subText);
            } else {
                long when = sbn.getNotification().when;
                cachedMap.put(packageName, new CachedNotification(sbn, textScore, tickerScore, title, text, subText, when, cached));
            }
        } catch (Exception e) {
        }

        // Rule matching order: custom rules for the package first, then the per-app rule, then the
        // generic rule. Exceptions anywhere here end the method silently.
        try {
            List customApps;
            boolean notified;
            // Custom rules are consulted only when the package state check passes and preferences
            // hold a list for this package.
            if (FeatureFlags.getInstance().getPackageState(service.getApplicationContext(), packageName) != FeatureFlags.code(122)
                    && (customApps = (List) prefs.getAppsCustomToNotify().get(packageName)) != null) {
                Iterator iterator = customApps.iterator();
                notified = false;
                // The loop walks the whole list, but once notified is true no further rule can
                // fire, so the first matching rule wins. A rule skipped for a non-clearable
                // notification leaves notified false, and a later rule may still match.
                while (iterator.hasNext()) {
                    NotificationRule customApp = (CustomAppNotification) iterator.next();
                    if (!notified && customApp != null && (!customApp.isDisabled()
                            && customApp.shouldNotify(service.getApplicationContext(), title, text, channelId, importance))) {
                        if (customApp.isOnlyClearable() && !sbn.isClearable()) {
                            continue;
                        }
                        // Texts are re-extracted with this rule passed in, so rule-specific
                        // extraction applies. The results are then written into the rule object
                        // held by preferences before it is handed to the service.
                        String[] parsed = NotificationUtils.extractTexts(service.getApplicationContext(),
                                CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), sbn, customApp, false);
                        title = parsed[0];
                        text = parsed[1];
                        subText = parsed[2];
                        customApp.setNotificationTitle(title);
                        customApp.setNotificationText(text);
                        customApp.setDisplayText_v2(text);
                        customApp.setNotificationSummaryText(subText);
                        customApp.setStatusBarNotification(sbn);
                        service.recordTexts(sbn, title, text);
                        // Message history is attached only on Android N and later, and only for
                        // rules that ask for it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && customApp.hasMessageHistory()) {
                            customApp.setMessages(MessageUtils.extractMessages(service.getApplicationContext(), sbn));
                        }
                        // queued from the connection check is passed through, so a
                        // disconnected-but-queued notification is queued by the service.
                        service.notifyCustomRule(sbn, customApp, queued);
                        notified = true;
                    }
                }
            } else {
                notified = false;
            }
            if (!notified) {
                // Falls back to the per-app rule when no custom rule notified;
                // processNotificationMatch reports whether it notified.
                notified = service.processNotificationMatch(prefs.getAppToNotify(packageName), sbn, title, text, subText, tag, channelId, importance, queued);
            }
            // The screen wake-up and generic-rule fallback are skipped when the feature state
            // equals this code.
            if (FeatureFlags.getInstance().getState(service.getApplicationContext()) != FeatureFlags.code(96)) {
                if (notified) {
                    // A successful notification optionally turns the screen on through a wake lock
                    // that is released automatically after 1000 ms.
                    if (prefs.isTurnScreenOnNotification()) {
                        ((PowerManager) service.getApplicationContext().getSystemService("power"))
                                .newWakeLock(805306394, "Notify:NotificationScreenOn").acquire(1000L);
                    }
                } else if (prefs.getAppToNotify(packageName) == null) {
                    NotificationRule appGeneric = prefs.getAppGeneric(service.getApplicationContext());
                    if (!appGeneric.isDisabled()) {
                        service.processNotificationMatch(appGeneric, sbn, title, text, subText, tag, channelId, importance, queued);
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Removal constructor: mode 1 makes run() take the removal branch instead of
     * processNotification().
     */
    public NotificationHandler(NotificationService50 notificationService50, StatusBarNotification statusBarNotification, String packageName, int variant) {
        this.mode = 1;
        this.statusBarNotification = statusBarNotification;
        this.packageName = packageName;
        this.service = notificationService50;
    }

    /**
     * Runs the removal path when mode is nonzero, otherwise the posted path.
     */
    @Override
    public final void run() {
        if (this.mode != 0) {
            String packageName = this.packageName;
            StatusBarNotification sbn = this.statusBarNotification;
            sbn.getTag();
            String channelId = "";
            NotificationService50 service = this.service;
            SparseArray rulesById = service.notificationIds;
            // The channel id and importance are computed as in the posted path and are used only
            // by the shouldNotify checks near the end of the removal path.
            int importance = NotificationService50.mapPriority(sbn.getNotification().priority);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = sbn.getNotification().getChannelId();
                importance = service.getImportance(sbn);
            }
            UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
            // This app's own notifications are handled separately from all others.
            if (packageName.equals("com.mc.miband1")) {
                // Once setup is complete, the removal of an own notification whose int extra is at
                // least 1203 triggers a forced internal broadcast.
                if (prefs.isSetupComplete()) {
                    if (sbn.getNotification().extras != null && sbn.getNotification().extras
                            .getInt("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", -1) >= 1203) {
                        Intent intent = new Intent("5533acf8-a035-45c2-bd70-ed7546552523");
                        intent.putExtra("force", true);
                        CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                    }
                } else if (prefs.isWatchdogEnabled() && service.isWatchdogActive() && packageName.equals(service.getPackageName())
                        && sbn.getNotification().extras != null && "73489b09-6d28-49aa-96de-421aed1ec718"
                        .equals(sbn.getNotification().extras.getString("type"))) {
                    service.watchdogTime = 0L;
                }
            } else {
                // Mirrored-notification cleanup runs only after setup and when the firmware limit
                // check does not apply.
                if (prefs.isSetupComplete() && !FirmwareLimitUtils.isLimited(service.getApplicationContext())) {
                    service.dismissMirroredNotification(sbn.getKey());
                    NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
                    if (notificationManager != null) {
                        Context appContext = service.getApplicationContext();
                        Context labelContext = service.getApplicationContext();
                        String sourcePackage = sbn.getPackageName();
                        // Index 1 of the extracted array is the text of the removed notification,
                        // extracted the same way as on post.
                        String removedText = NotificationUtils.extractTexts(appContext,
                                CommonHelper.getAppLabel(labelContext, sourcePackage, sourcePackage), sbn, null, false)[1];
                        if (!TextUtils.isEmpty(removedText)) {
                            // cancel our own mirrored notifications that show the removed text
                            for (StatusBarNotification ownNotification : (ArrayList<StatusBarNotification>) service.getNotificationsByPackage("com.mc.miband1")) {
                                // Ongoing notifications and those without the int marker 1003 in
                                // their extras are skipped.
                                if (ownNotification.isOngoing() || (ownNotification.getNotification().extras == null
                                        || ownNotification.getNotification().extras
                                        .getInt("8aee2812-7784-4094-bf1b-254623c80fe6", -1) != 1003)) {
                                    continue;
                                }
                                String mirroredText = ownNotification.getNotification().extras
                                        .getString("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                                // The comparison ignores case and surrounding whitespace, so a
                                // stored "  Hello " matches a removed "hello" and that mirrored
                                // notification is cancelled by id.
                                if (mirroredText != null && removedText != null
                                        && mirroredText.trim().toLowerCase().equalsIgnoreCase(removedText.trim().toLowerCase())) {
                                    notificationManager.cancel(ownNotification.getId());
                                }
                            }
                        }
                    }
                }
                // When Maps no longer reports active navigation, the current navigation is cleared
                // and navigationEndTime is stamped. The two checks below do the same for the other
                // navigation sources.
                String mapsPackage = AppConstants.MAPS_PACKAGE;
                if (packageName.equals(mapsPackage) && !service.isMapsNavigationActive()) {
                    service.currentNavigation = null;
                    service.navigationStartTime = 0L;
                    service.navigationEndTime = System.currentTimeMillis();
                }
                if (AppInfoUtils.isSupportedNavigationApp(packageName) && !service.isAltNavigationActive()) {
                    service.currentNavigation = null;
                    service.navigationStartTime = 0L;
                    service.navigationEndTime = System.currentTimeMillis();
                }
                String navigatorPackage = AppConstants.NAVIGATOR_PACKAGE;
                if (packageName.equals(navigatorPackage) && !service.isNavigatorActive()) {
                    service.currentNavigation = null;
                    service.navigationStartTime = 0L;
                    service.navigationEndTime = System.currentTimeMillis();
                }
                // Call-end detection and navigation follow-up run unless the feature state equals
                // this code. Rule-id cleanup further down runs either way.
                if (FeatureFlags.getInstance().getState(service.getApplicationContext()) != FeatureFlags.code(109)) {
                    NotificationDispatcher notificationDispatcher = service.dispatcher;
                    if (sbn.getNotification() != null) {
                        String sourcePackage = sbn.getPackageName();
                        String category = sbn.getNotification().category;
                        String group = sbn.getNotification().getGroup();
                        Notification.Action[] actions = sbn.getNotification().actions;
                        String notificationChannel;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationChannel = sbn.getNotification().getChannelId();
                        } else {
                            notificationChannel = null;
                        }
                        // call notifications removed: end the call on the device
                        if (sourcePackage.equals(AppConstants.VOIP_APP_PACKAGE.get()) && group == null && sbn.isOngoing()
                                && actions != null && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (NotificationRule.isMessengerCallPackage(sourcePackage) && "call".equals(category) && group != null
                                && "call_notification_group".equals(group)
                                && sbn.getNotification().tickerText == null && actions != null
                                && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.VOICE_CALL_APP_PACKAGE.get()) && AppConstants.CALL_CATEGORY.equals(category)
                                && sbn.getTag() == null && group == null && sbn.isOngoing()
                                && sbn.getNotification().tickerText == null && actions != null && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (NotificationRule.isVoipCallPackage(sourcePackage) && group == null && AppConstants.CALL_CATEGORY.equals(category)
                                && actions != null && actions.length == 2) {
                            // VoIP call removals are debounced: the call is ended only if more
                            // than 1000 ms have passed since the dispatcher's last call event, but
                            // the method returns either way.
                            if (System.currentTimeMillis() - notificationDispatcher.lastCallEventTime > 1000L) {
                                notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            }
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.ONGOING_CALL_APP_PACKAGE.get()) && sbn.isOngoing() && group == null
                                && AppConstants.CALL_CATEGORY.equals(category) && actions != null && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.CALL_SERVICE_APP_PACKAGE.get()) && sbn.isOngoing()
                                && AppConstants.CALL_CATEGORY.equals(category) && actions != null && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        // For Zalo, the removal ends an ongoing call. The flag passed is true when
                        // the channel is a chat channel, or the call rule is disabled, or the
                        // incoming-call app is inactive.
                        if (sourcePackage.equals(AppConstants.ZALO_PACKAGE.get()) && notificationDispatcher.isCallOngoing(sourcePackage)) {
                            UserPreferences callPrefs = UserPreferences.getInstance(service.getApplicationContext());
                            notificationDispatcher.handleCallEnded(service, sourcePackage,
                                    notificationChannel != null && notificationChannel.contains("chat_channel")
                                            || callPrefs.getCallRule().isDisabled() || !callPrefs.getAppCallIncoming().isActive());
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.TICKER_CALL_APP_PACKAGE.get()) && AppConstants.CALL_CATEGORY.equals(category)
                                && sbn.getNotification().tickerText != null && actions != null
                                && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.UNTAGGED_CALL_APP_PACKAGE.get()) && sbn.getTag() == null
                                && AppConstants.CALL_CATEGORY.equals(category) && actions == null) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                        if (sourcePackage.equals(AppConstants.DIALER_APP_PACKAGE.get()) && sbn.isOngoing() && actions != null
                                && actions.length == 2) {
                            notificationDispatcher.handleCallEnded(service, sourcePackage, true);
                            return;
                        }
                    }
                    // Removal of a navigation notification schedules a DelayedNavigationCheck
                    // after 1000 ms; variants 0, 1 and 2 select Maps, alternative apps and
                    // navigator. Removals from other packages during active blocking navigation
                    // return here, which also skips rule-id cleanup.
                    if (prefs.isMapsNavigationEnabled() && System.currentTimeMillis() - service.navigationPauseTime > 60000L
                            && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn())) {
                        if (mapsPackage.equals(packageName)) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new DelayedNavigationCheck(this, packageName, prefs, 0), 1000L);
                        } else if (prefs.isMapsBlockOthers() && service.isMapsNavigationActive()) {
                            return;
                        }
                    }
                    if (prefs.isAltNavigationEnabled() && System.currentTimeMillis() - service.navigationPauseTime > 60000L
                            && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn())) {
                        if (AppInfoUtils.isSupportedNavigationApp(packageName)) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new DelayedNavigationCheck(this, packageName, prefs, 1), 1000L);
                        } else if (prefs.isAltNavigationBlockOthers() && service.isAltNavigationActive()) {
                            return;
                        }
                    }
                    if (prefs.isNavigatorEnabled() && System.currentTimeMillis() - service.navigationPauseTime > 60000L
                            && (!prefs.isNavigationOnlyScreenOff() || !service.isScreenOn())) {
                        if (navigatorPackage.equals(packageName)) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new DelayedNavigationCheck(this, packageName, prefs, 2), 1000L);
                        } else if (prefs.isNavigatorBlockOthers() && service.isNavigatorActive()) {
                            return;
                        }
                    }
                    // Removal of the alarm-clock notification clears the stored action intents,
                    // resets alarmActionMode to 0 and broadcasts the package with a flag.
                    if (prefs.isAlarmClockApp() && packageName.equals(AppConstants.ALARM_CLOCK_PACKAGE) && sbn.getNotification() != null
                            && sbn.getNotification().actions != null && sbn.getNotification().actions.length >= 2) {
                        service.alarmFirstActionIntent = null;
                        service.alarmSecondActionIntent = null;
                        service.alarmActionMode = 0;
                        Intent intent = new Intent("5533acf8-a035-45c2-bd70-ed7546552523");
                        intent.putExtra("98945144-efa2-416f-81bd-f51f4477a562", packageName);
                        intent.putExtra("68a55de7-f89d-4598-80f9-d769864599cd", true);
                        CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                    }
                }
                // Ids of the rules sent for this key are removed from the key map and from
                // rulesById together, so neither keeps stale entries. If any of them kept message
                // history, an internal action is sent.
                ArrayList ruleIds = (ArrayList) service.notificationIdsByKey.remove(sbn.getKey());
                if (ruleIds != null) {
                    boolean hasMessageHistory = false;
                    for (Integer ruleId : (ArrayList<Integer>) ruleIds) {
                        NotificationRule rule = (NotificationRule) rulesById.get(ruleId.intValue());
                        rulesById.remove(ruleId);
                        if (rule != null && rule.hasMessageHistory()) {
                            hasMessageHistory = true;
                        }
                    }
                    if (hasMessageHistory) {
                        CommonHelper.sendInternalAction(service.getApplicationContext(), "cffdd001-9c96-4da6-9e11-aa3949428eb4");
                    }
                }
                // Dismissal and sync broadcasts are sent only while the band is connected; their
                // failures are logged and ignored.
                BluetoothState bluetoothHelper = BluetoothState.INSTANCE;
                if (BluetoothState.isConnected()) {
                    try {
                        // A dismiss broadcast goes out when the dismiss-on-remove option is on,
                        // and always for the telecom package.
                        if (prefs.isDismissOnRemoveEnabled() || packageName.equals("com.android.server.telecom")) {
                            Intent intent = CommonHelper.createInternalIntent("5533acf8-a035-45c2-bd70-ed7546552523");
                            intent.putExtra("52c7a3e3-620c-4eef-9d83-ad98b4422924", true);
                            CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                        }
                        // Remove-sync sends the removed rule ids as an int array, but only when
                        // sync is enabled and not disabled, and only when ids were recorded for
                        // this key.
                        if (ruleIds != null && !prefs.isRemoveSyncDisabled() && prefs.isRemoveSyncEnabled()) {
                            Intent intent = CommonHelper.createInternalIntent("432bc0bb-9b03-4085-8f52-c3d41116a985");
                            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", CommonHelper.toIntArray(ruleIds));
                            CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                        }
                        // Removals within 1000 ms of the package's last post are ignored: posted
                        // at 5000 ms and removed at 5600 ms is skipped. A package with no recorded
                        // post uses 0 and always passes.
                        Long lastPost = (Long) service.lastPostedTimes.get(packageName);
                        Long lastPostTime = lastPost == null ? Long.valueOf(0L) : lastPost;
                        if (System.currentTimeMillis() - lastPostTime > 1000L) {
                            // The rule is the per-app rule, or the generic rule if none exists and
                            // it is enabled.
                            NotificationRule appToNotify = prefs.getAppToNotify(packageName);
                            NotificationRule rule = appToNotify;
                            if (rule == null) {
                                NotificationRule appGeneric = prefs.getAppGeneric(service.getApplicationContext());
                                if (!appGeneric.isDisabled()) {
                                    rule = appGeneric;
                                }
                            }
                            if (rule != null) {
                                Context appContext = service.getApplicationContext();
                                String ruleTitle = rule.getNotificationTitle();
                                String ruleText = rule.getText();
                                rule.getNotificationSummaryText();
                                // When that rule does not match its own stored title and text, and
                                // the package state check passes, a matching custom rule may
                                // replace it.
                                if (!rule.shouldNotify(appContext, ruleTitle, ruleText, channelId, importance)
                                        && FeatureFlags.getInstance().getPackageState(service.getApplicationContext(), packageName) != FeatureFlags.filterCode(103)) {
                                    List customApps = (List) prefs.getAppsCustomToNotify().get(packageName);
                                    if (customApps != null) {
                                        // the last matching custom rule wins
                                        Iterator iterator = customApps.iterator();
                                        while (iterator.hasNext()) {
                                            NotificationRule customApp = (CustomAppNotification) iterator.next();
                                            if (customApp != null) {
                                                Context customContext = service.getApplicationContext();
                                                String customTitle = customApp.getNotificationTitle();
                                                String customText = customApp.getText();
                                                customApp.getNotificationSummaryText();
                                                if (customApp.shouldNotify(customContext, customTitle, customText, channelId, importance)) {
                                                    rule = customApp;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The chosen enabled rule and the notification key are broadcast for
                            // removal on the device.
                            if (rule != null && !rule.isDisabled()) {
                                Intent intent = CommonHelper.createInternalIntent("5533acf8-a035-45c2-bd70-ed7546552523");
                                intent.putExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", (Serializable) rule);
                                intent.putExtra("notificationKey", sbn.getKey());
                                CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
                                String notificationKey = sbn.getKey();
                                String packageKey = rule.getPackageName();
                                // Generic-rule keys are qualified with the source package, giving
                                // "<generic>|<package>", so the keys of different apps stay apart.
                                if (AppConstants.genericPackageName.equals(packageKey)) {
                                    packageKey = ChartStyler.concat(packageKey, "|", packageName);
                                }
                                if (packageKey != null) {
                                    // Forgetting the key is done under the service's cacheLock, so
                                    // it is serialized with other code that holds the same lock.
                                    synchronized (service.cacheLock) {
                                        service.forgetNotificationKey(packageKey, notificationKey);
                                    }
                                }
                                String logTag = Constants.LOG_TAG;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Mode 0: process a posted notification.
        processNotification();
    }
}
