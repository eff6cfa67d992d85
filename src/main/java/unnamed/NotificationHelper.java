/*
 * Builds the Android notifications for the app's background services: the ongoing service
 * notification, plus battery-full, watch-battery, location, screen-projection and generic
 * "connecting" notifications. On API 26 and later each builder first registers its channel with
 * NotificationManager and then fills a NotificationCompat.Builder with text, icon, tap intent and
 * action buttons. buildNotification is the entry point for the service notification. It picks a
 * simple, standard or custom-layout builder from user preferences, and falls back to
 * buildServiceNotification when a custom builder throws. buildServiceNotification combines cached
 * battery, steps, heart-rate and a fourth stat from loadSavedStats with the live connection state
 * from BLEManager. The shared instance holds the ring bitmap that createProgressBitmap reuses.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

import java.util.Locale;

/** Commonly used notifications. */
public final class NotificationHelper {

    /**
     * buildNotification passes this object into the custom layout builders. createProgressBitmap
     * keeps its cache in the fields of whichever instance it is called on.
     */
    public static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * The user unlocked the phone (with cancel on unlock on): the notification that waited for the
     * band (the one its next button press dismisses) is forgotten.
     */
    public static void cancelAll(Context context) {
        // The static instance can be null, and the check below makes the call a no-op in that
        // case.
        com.mc.miband1.NotificationService50 service = com.mc.miband1.NotificationService50.instance;
        if (service != null) {
            // Only the reference is cleared; this method neither posts nor cancels anything
            // through NotificationManager.
            service.pendingNotification = null;
        }
    }
    public Bitmap spareBitmap;
    /**
     * Clamped value, the smaller of the value and the max, that cachedBitmap was drawn for. It is
     * compared on each createProgressBitmap call and is 0 until the first draw.
     */
    public int cachedSize;
    /**
     * Last ring drawn by createProgressBitmap. It is returned again while the clamped value
     * matches cachedSize, and it is null before the first draw.
     */
    public Bitmap cachedBitmap;

    /**
     * Builds a silent battery-full notification. The channel has no sound, lights, vibration or
     * badge, and on API 26+ these channel settings decide how the notification alerts. No tap
     * intent or auto-cancel is set.
     */
    public static Notification buildBatteryFullNotification(Context context) {
        String channelId = "BatteryFull";

        // Channels exist only from API 26, so older versions skip straight to the builder, which
        // ignores the channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    channelId, "Battery full", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null. In that case no channel is registered, but the
            // notification is still built with the channel id.
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name_short))
                .setContentText(context.getString(R.string.battery_charged)).setSmallIcon(R.drawable.notif_battery);
        return builder.build();
    }

    /**
     * Builds the placeholder notification that shows the "connecting" status text. Each call first
     * reports its event name through Analytics.logEvent.
     */
    public static Notification buildGenericNotification(Context context) {
        Analytics.logEvent(context, "buildGenericNotification", null);
        String channelId = "Generic";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id doubles as the channel's user-visible name.
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId)
                .setContentText(context.getString(R.string.notification_status_connecting))
                .setContentTitle(context.getString(R.string.app_name_short))
                .setSmallIcon(R.drawable.notif_app);
        // IMMEDIATE asks the system to show the notification at once when a foreground service
        // uses it, instead of the display deferral newer Android versions may apply.
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

        return builder.build();
    }

    /**
     * Builds a watch battery alert from the caller's title and message. Unlike the other channels
     * in this class, this one does not turn off sound, lights or vibration, so the channel
     * defaults apply. setAutoCancel removes the notification when it is tapped.
     */
    public static Notification buildWatchBatteryNotification(
            Context context, String title, String message) {
        String notificationChannelId = "WatchBattery";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    notificationChannelId,
                    "Watch battery",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.notif_battery)
                .setAutoCancel(true);
        return builder.build();
    }

    /**
     * Formats a battery percentage for display. Zero or a negative value means "unknown" and shows
     * "-": 57 gives withSuffix(57, "%"), while 0 gives "-".
     */
    public static String formatPercent(int percent) {
        return percent > 0 ? StringUtils2.withSuffix(percent, "%") : "-";
    }

    /**
     * Picks the label shown after the fourth stat. The translated name is used when it is non-null
     * and at most 3 characters; otherwise the local fallback string is used. For example, a
     * 2-character name is kept and a 5-character one is replaced.
     */
    public static String getActivityScoreName(Context context) {
        String activityScoreName = context.getString(R.string.activity_score_name);
        if (!(activityScoreName != null && activityScoreName.length() <= 3)) {
            activityScoreName = context.getString(R.string.local_activity_score_name);
        }
        return activityScoreName;
    }

    /**
     * Draws a 20 dp ring chart off screen and returns it as an ARGB_8888 bitmap: a full background
     * ring plus an arc for valueOrZero out of maxValue. synchronized keeps the two cache fields
     * consistent, since they are read and written as a pair.
     */
    public final synchronized Bitmap createProgressBitmap(Context context, int maxValue, int valueOrZero) {
        // Clamps the value so that a value above the goal draws as a full arc. For example, 12000
        // with max 10000 gives 10000. The clamped value is also the cache key.
        int rnd = Math.min(valueOrZero, maxValue);
        Bitmap cached = cachedBitmap;
        // The cache key is only the clamped value, not maxValue. A match returns the stored bitmap
        // without creating a view.
        if (cached != null && cachedSize == rnd) {
            return cached;
        }
        DecoView decoView = new DecoView(context);
        // A total angle of 360 with no rotation makes the chart a closed circle.
        decoView.configureAngles(360, 0);

        // These layout params later set the bitmap size: 20 dp converted to pixels for both width
        // and height.
        decoView.setLayoutParams(
                new LinearLayout.LayoutParams(CommonHelper.dpToPx(context, 20.0f), CommonHelper.dpToPx(context, 20.0f)));

        // A full ring in the background, then the part of maxValue reached so far.
        SeriesItem arcSeries1 = new SeriesItem.Builder(ContextCompat.getColor(context, R.color.backgroundCardMarkedColor))
                .setRange(0.0f, 100.0f, 100.0f).setLineWidth(12.0f).build();
        // The background series is set to 100 of 100, so it always renders as a complete ring
        // behind the progress arc.
        decoView.addSeries(arcSeries1);

        // With a goal of zero or less, no progress arc is added and only the background ring is
        // drawn, which also avoids a 0..0 range.
        if (maxValue > 0) {
            SeriesItem arcSeries2 = new SeriesItem.Builder(ContextCompat.getColor(context, R.color.steps_progr_lite))
                    .setRange(0.0f, maxValue, rnd).setLineWidth(12.0f).build();
            decoView.addSeries(arcSeries2);
        }

        // The view is never attached to a window, so measure and layout must run by hand before
        // draw. The layout params give the bounds, and without layout the view would draw into
        // empty bounds.
        decoView.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(
                decoView.getLayoutParams().width,
                decoView.getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decoView.layout(0, 0, decoView.getLayoutParams().width, decoView.getLayoutParams().height);
        decoView.draw(canvas);

        // The cache is updated only after a successful draw, so an exception above leaves the
        // previous pair intact.
        this.cachedSize = rnd;
        this.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Returns the PendingIntent behind the reconnect button. When Bluetooth is off, it starts the
     * system's enable-Bluetooth request activity and drops the passed intent. Otherwise it wraps
     * the given intent as a broadcast. Both use request code 36, but one is an activity
     * PendingIntent and the other a broadcast, so they do not collide.
     */
    public static PendingIntent createBluetoothIntent(Context context, Intent enableBtIntent) {
        if (!BluetoothState.isEnabled()) {
            enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.addFlags(268435456);
            return PendingIntent.getActivity(context, 36, enableBtIntent, CommonHelper.getPendingIntentFlags());
        } else
            return PendingIntent.getBroadcast(context, 36, enableBtIntent, CommonHelper.getPendingIntentFlags());
    }

    /**
     * Reads the last saved values from private shared preferences: index 0 is battery, 1 steps, 2
     * heart rate, and 3 a value under a fixed key. A missing key yields 0. An exception leaves the
     * remaining slots at 0, so callers always get a 4-element array.
     */
    public static int[] loadSavedStats(Context context) {
        int[] result = new int[4];
        try {
            SharedPreferences prefs = context.getSharedPreferences(BatteryInfo.prefsName, Context.MODE_PRIVATE);
            result[0] = prefs.getInt(BatteryInfo.batteryKey, 0);
            result[1] = prefs.getInt(BatteryInfo.stepsKey, 0);
            result[2] = prefs.getInt("heartrate", 0);
            // buildServiceNotification shows this slot with the label from getActivityScoreName,
            // and only when it is above 0.
            result[3] = prefs.getInt("bda8167d-6f30-4842-9d9b-ca02020bb6b2", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Maps a connection state and a battery level to a small-icon resource. States other than 1
     * and 2 get the _x icon whatever the level. Within those states, levels 1 to 100 pick the icon
     * with the same number; for example, state 1 with level 57 gives ic_notif_batt_57.
     */
    public static int getBatteryIconRes(int connectionState, int batteryLevel) {
        if (connectionState != 1 && connectionState != 2) {
            return R.mipmap.ic_notif_batt_x;
        }
        switch (batteryLevel) {
            case 1: return R.mipmap.ic_notif_batt_1;
            case 2: return R.mipmap.ic_notif_batt_2;
            case 3: return R.mipmap.ic_notif_batt_3;
            case 4: return R.mipmap.ic_notif_batt_4;
            case 5: return R.mipmap.ic_notif_batt_5;
            case 6: return R.mipmap.ic_notif_batt_6;
            case 7: return R.mipmap.ic_notif_batt_7;
            case 8: return R.mipmap.ic_notif_batt_8;
            case 9: return R.mipmap.ic_notif_batt_9;
            case 10: return R.mipmap.ic_notif_batt_10;
            case 11: return R.mipmap.ic_notif_batt_11;
            case 12: return R.mipmap.ic_notif_batt_12;
            case 13: return R.mipmap.ic_notif_batt_13;
            case 14: return R.mipmap.ic_notif_batt_14;
            case 15: return R.mipmap.ic_notif_batt_15;
            case 16: return R.mipmap.ic_notif_batt_16;
            case 17: return R.mipmap.ic_notif_batt_17;
            case 18: return R.mipmap.ic_notif_batt_18;
            case 19: return R.mipmap.ic_notif_batt_19;
            case 20: return R.mipmap.ic_notif_batt_20;
            case 21: return R.mipmap.ic_notif_batt_21;
            case 22: return R.mipmap.ic_notif_batt_22;
            case 23: return R.mipmap.ic_notif_batt_23;
            case 24: return R.mipmap.ic_notif_batt_24;
            case 25: return R.mipmap.ic_notif_batt_25;
            case 26: return R.mipmap.ic_notif_batt_26;
            case 27: return R.mipmap.ic_notif_batt_27;
            case 28: return R.mipmap.ic_notif_batt_28;
            case 29: return R.mipmap.ic_notif_batt_29;
            case 30: return R.mipmap.ic_notif_batt_30;
            case 31: return R.mipmap.ic_notif_batt_31;
            case 32: return R.mipmap.ic_notif_batt_32;
            case 33: return R.mipmap.ic_notif_batt_33;
            case 34: return R.mipmap.ic_notif_batt_34;
            case 35: return R.mipmap.ic_notif_batt_35;
            case 36: return R.mipmap.ic_notif_batt_36;
            case 37: return R.mipmap.ic_notif_batt_37;
            case 38: return R.mipmap.ic_notif_batt_38;
            case 39: return R.mipmap.ic_notif_batt_39;
            case 40: return R.mipmap.ic_notif_batt_40;
            case 41: return R.mipmap.ic_notif_batt_41;
            case 42: return R.mipmap.ic_notif_batt_42;
            case 43: return R.mipmap.ic_notif_batt_43;
            case 44: return R.mipmap.ic_notif_batt_44;
            case 45: return R.mipmap.ic_notif_batt_45;
            case 46: return R.mipmap.ic_notif_batt_46;
            case 47: return R.mipmap.ic_notif_batt_47;
            case 48: return R.mipmap.ic_notif_batt_48;
            case 49: return R.mipmap.ic_notif_batt_49;
            case 50: return R.mipmap.ic_notif_batt_50;
            case 51: return R.mipmap.ic_notif_batt_51;
            case 52: return R.mipmap.ic_notif_batt_52;
            case 53: return R.mipmap.ic_notif_batt_53;
            case 54: return R.mipmap.ic_notif_batt_54;
            case 55: return R.mipmap.ic_notif_batt_55;
            case 56: return R.mipmap.ic_notif_batt_56;
            case 57: return R.mipmap.ic_notif_batt_57;
            case 58: return R.mipmap.ic_notif_batt_58;
            case 59: return R.mipmap.ic_notif_batt_59;
            case 60: return R.mipmap.ic_notif_batt_60;
            case 61: return R.mipmap.ic_notif_batt_61;
            case 62: return R.mipmap.ic_notif_batt_62;
            case 63: return R.mipmap.ic_notif_batt_63;
            case 64: return R.mipmap.ic_notif_batt_64;
            case 65: return R.mipmap.ic_notif_batt_65;
            case 66: return R.mipmap.ic_notif_batt_66;
            case 67: return R.mipmap.ic_notif_batt_67;
            case 68: return R.mipmap.ic_notif_batt_68;
            case 69: return R.mipmap.ic_notif_batt_69;
            case 70: return R.mipmap.ic_notif_batt_70;
            case 71: return R.mipmap.ic_notif_batt_71;
            case 72: return R.mipmap.ic_notif_batt_72;
            case 73: return R.mipmap.ic_notif_batt_73;
            case 74: return R.mipmap.ic_notif_batt_74;
            case 75: return R.mipmap.ic_notif_batt_75;
            case 76: return R.mipmap.ic_notif_batt_76;
            case 77: return R.mipmap.ic_notif_batt_77;
            case 78: return R.mipmap.ic_notif_batt_78;
            case 79: return R.mipmap.ic_notif_batt_79;
            case 80: return R.mipmap.ic_notif_batt_80;
            case 81: return R.mipmap.ic_notif_batt_81;
            case 82: return R.mipmap.ic_notif_batt_82;
            case 83: return R.mipmap.ic_notif_batt_83;
            case 84: return R.mipmap.ic_notif_batt_84;
            case 85: return R.mipmap.ic_notif_batt_85;
            case 86: return R.mipmap.ic_notif_batt_86;
            case 87: return R.mipmap.ic_notif_batt_87;
            case 88: return R.mipmap.ic_notif_batt_88;
            case 89: return R.mipmap.ic_notif_batt_89;
            case 90: return R.mipmap.ic_notif_batt_90;
            case 91: return R.mipmap.ic_notif_batt_91;
            case 92: return R.mipmap.ic_notif_batt_92;
            case 93: return R.mipmap.ic_notif_batt_93;
            case 94: return R.mipmap.ic_notif_batt_94;
            case 95: return R.mipmap.ic_notif_batt_95;
            case 96: return R.mipmap.ic_notif_batt_96;
            case 97: return R.mipmap.ic_notif_batt_97;
            case 98: return R.mipmap.ic_notif_batt_98;
            case 99: return R.mipmap.ic_notif_batt_99;
            case 100: return R.mipmap.ic_notif_batt_100;
            // Level 0, negative levels and values above 100 all land here.
            default: return R.mipmap.ic_notif_batt_0;
        }
    }

    /**
     * Builds the location foreground-service notification. It uses a silent low-importance
     * channel, a tap that opens the main activity like a launcher start, and a stop action that
     * sends an internal broadcast. Its text is the workout-running string.
     */
    public static Notification buildLocationServiceNotification(Context context) {
        // Runs before any getString below, so any locale change it makes applies to the texts
        // built here.
        UiUtils.applyLanguageLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // buildLocationUpdateNotification creates the same channel id with identical settings,
            // so either builder may register it first.
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    "ServiceLocation",
                    "Location service",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "ServiceLocation");
        builder.setSmallIcon(R.drawable.notif_app);
        Intent intent =
                CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        // MAIN plus LAUNCHER makes a tap act like starting the app from the home screen.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 10138, intent, CommonHelper.getPendingIntentFlags());
        String title = context.getString(R.string.app_name_short);
        String content = context.getString(R.string.main_bottom_workout_running);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        PendingIntent stopIntent =
                PendingIntent.getBroadcast(
                        context,
                        50,
                        CommonHelper.createInternalIntent("52979004-3811-473d-9705-247772849d7e"),
                        CommonHelper.getPendingIntentFlags());
        builder.addAction(R.drawable.notif_action_stop, context.getString(R.string.stop), stopIntent);
        // PRIORITY_MIN matters only below API 26; from then on, the channel's IMPORTANCE_LOW
        // decides.
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        return builder.build();
    }

    /**
     * Builds the screen-projection foreground notification. Tapping it and pressing its Stop
     * action both open the main activity with the same action extra.
     */
    public static Notification buildScreenProjectionNotification(Context context) {
        UiUtils.applyLanguageLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelUtils.prepare();
            String screenProjectionChannelName =
                    CommonHelper.decodeBase64Segment("");
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    "screenProjection",
                    screenProjectionChannelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "screenProjection");
        builder.setSmallIcon(R.drawable.notif_screen_projection);
        Intent intent =
                CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(603979776);
        // The extra is what separates this launch from a plain launcher start. PendingIntent
        // matching ignores extras, so the unique request code 10144 keeps it from merging with the
        // location intents.
        intent.putExtra("action", "44756e92-1495-4e5f-b6a8-899bc6d2e535");
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 10144, intent, CommonHelper.getPendingIntentFlags());
        String title = context.getString(R.string.app_name_short);
        String content = context.getString(R.string.screen_projection_running);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        // Icon id 0 gives the action no icon. The Stop button reuses contentIntent, so it sends
        // exactly what a tap sends.
        builder.addAction(new androidx.core.app.NotificationCompat.Action(0, context.getString(R.string.stop), contentIntent));
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        return builder.build();
    }

    /**
     * Builds the standard ongoing service notification. It loads cached stats, registers the
     * Service channel, and chooses the title text from workout, mode or connection state. It then
     * picks the small icon from the icon-style preference and composes the content text and
     * buttons for either an active workout or normal use. A non-empty title argument replaces the
     * computed title.
     */
    public static Notification buildServiceNotification(Context context, BLEManager bleman, String title) {
        UiUtils.applyLanguageLocale(context);
        // Always 4 entries, all 0 when nothing is saved, so the indexing below cannot go out of
        // range.
        int[] savedStats = loadSavedStats(context);
        int batt = savedStats[0];
        int steps = savedStats[1];
        int hr = savedStats[2];
        int asc = savedStats[3];

        UserPreferences preferences = UserPreferences.getInstance(context);
        // The Service channel must exist on API 26+ before a notification is built against that
        // id.
        createServiceChannel(context, preferences);
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "Service");

        PendingIntent contentIntent;
        Class mainActivityClass =
                UiUtils.getMainActivityClass(context);
        Intent intent = CommonHelper.createIntentForClass(context, mainActivityClass);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        contentIntent = PendingIntent.getActivity(context, 26, intent, CommonHelper.getPendingIntentFlags());

        // -1 stands for "no manager". It matches none of the states tested below, and
        // getBatteryIconRes maps it to the _x icon.
        int connectionState = -1;

        if (bleman != null) {
            connectionState = bleman.getConnectionState();
        }

        // Title text is chosen in this order: a workout (paused or running) first; then mode 3,
        // using the fourth switch_mode entry; then, with a manager, the profile name or the
        // connection state. With no manager or an unknown state, it stays the short app name.
        String tickerText = context.getString(R.string.app_name_short);
        if (preferences.isWorkoutSession()) {
            if (preferences.isWorkoutPause()) {
               tickerText = context.getString(R.string.main_bottom_workout_paused);
            } else {
                tickerText = context.getString(R.string.main_bottom_workout_running);
            }
        } else if (preferences.getMode() == 3) {
            String screenProjectionPages[] = context.getResources().getStringArray(R.array.switch_mode);
            // This guards against a translated array with fewer than four entries; in that case
            // the app name stays.
            if (screenProjectionPages.length >= 4) {
                tickerText = screenProjectionPages[3];
            }
        } else if (bleman != null) {
            if (preferences.isNotificationButtonProfiles()) {
                tickerText = preferences.getDisplayProfileName();
            } else if (connectionState == 1) {
               tickerText = context.getString(R.string.notification_status_connected);
            } else if (connectionState == 2) {
               tickerText = context.getString(R.string.notification_status_connecting);
            } else if (connectionState == 0) {
               tickerText = context.getString(R.string.notification_status_disconnected);
            }
        }
        // Icon styles 1 to 3 use fixed drawables. Any other value shows the battery-level icon,
        // which also reflects whether the manager is connected.
        if (preferences.getNotificationIconStyle() == 1) {
           builder.setSmallIcon(R.drawable.trasp);
        } else if (preferences.getNotificationIconStyle() == 2) {
           builder.setSmallIcon(R.drawable.running);
        } else if (preferences.getNotificationIconStyle() == 3) {
           builder.setSmallIcon(R.drawable.baseline_watch_24);
        } else {
            builder.setSmallIcon(getBatteryIconRes(connectionState, batt));
        }
        String contentText;

        if (preferences.isWorkoutSession()) {
            // Elapsed workout time in seconds: now minus start, divided by 1000, minus paused
            // seconds, floored at 0. For example, a start 600000 ms ago with 120 s paused gives
            // 480.
            contentText = CommonHelper.formatSeconds(
                    Math.max(0, (int) ((TimeUtils.currentTimeMillis() - preferences.getLastWorkoutStart()) / 1000L)
                            - preferences.getWorkoutPauseSeconds()),
                    context);
            // Workout steps are the cached daily steps minus the count saved at workout start. A
            // negative difference is shown as 0.
            int wsteps = steps - preferences.getWorkoutStepsStart();
            if (wsteps < 0) {
                wsteps = 0;
            }
            if (!preferences.isNotificationHideSteps()) {
                if (preferences.getNotificationStepsMode() == 1) {
                    // Steps mode 1 shows the workout distance reported by the manager instead of a
                    // step count; without a manager the distance is 0.
                    int workoutDistance = bleman != null ? bleman.getWorkoutDistance() : 0;
                    contentText = StringUtils2.newBuilder(contentText, " - ")
                            .append(CommonHelper.formatDistanceString(workoutDistance, preferences.getDistanceUnit(), context, Locale.getDefault(), true, false))
                            .toString();
                } else {
                    contentText = QueryFactory.appendStringTo(context, R.string.steps,
                            new StringBuilder(contentText).append(" - ").append(wsteps).append(" "));
                }
            }
            // Heart rate and the fourth stat are appended only when they are above 0, each as " -
            // value label".
            if (hr > 0) {
                contentText = QueryFactory.appendStringTo(context, R.string.heart_bpm,
                        new StringBuilder(contentText).append(" - ").append(hr).append(" "));
            }
            if (asc > 0) {
                contentText = new StringBuilder(contentText).append(" - ").append(asc).append(" ")
                        .append(getActivityScoreName(context)).toString();
            }

            // Two launches of the main activity carry different action extras. They need the
            // distinct request codes 25 and 37 because extras alone do not make PendingIntents
            // distinct.
            intent =
                    CommonHelper.createIntentForClass(context, mainActivityClass);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(603979776);
            intent.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
            PendingIntent stopIntent =
                    PendingIntent.getActivity(context, 25, intent, CommonHelper.getPendingIntentFlags());
            intent =
                    CommonHelper.createIntentForClass(context, mainActivityClass);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(603979776);
            intent.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
            PendingIntent pauseIntent = PendingIntent.getActivity(
                    context,
                    37,
                    intent,
                    CommonHelper.getPendingIntentFlags());
            // A failure while building the workout buttons is swallowed. The notification is still
            // returned, possibly with fewer buttons.
            try {
                androidx.core.app.NotificationCompat.Action.Builder builderAction = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.stop), stopIntent);
                builder.addAction(builderAction.build());

                // Only the label changes between resume and pause; both variants send the same
                // pauseIntent.
                if (preferences.isWorkoutPause()) {
                    builder.addAction(new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.resume), pauseIntent).build());
                } else {
                    builder.addAction(new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.pause), pauseIntent).build());
                }
            } catch (Exception ignored) {
            }
        } else {
            // Battery text takes one of three forms: battery only when steps are hidden; distance
            // from today's steps plus battery in steps mode 1; otherwise steps plus battery. For
            // example, 8000 steps at 57% gives "8000 <steps> - 57% <battery>".
            String batteryText;
            if (preferences.isNotificationHideSteps()) {
                batteryText = new StringBuilder(formatPercent(batt)).append(" ")
                        .append(context.getString(R.string.battery)).toString();
            } else if (preferences.getNotificationStepsMode() == 1) {
                long ltime = System.currentTimeMillis();
                // A StepsData for the current time with the cached count is built only so its
                // distance calculation can be reused with the user's preferences.
                StepsData stepsObj = new StepsData(ltime, steps, false);
                int distance = stepsObj.calcDistanceSteps(preferences);
                batteryText = QueryFactory.appendStringTo(context, R.string.battery,
                        new StringBuilder()
                                .append(CommonHelper.formatDistanceString(distance, preferences.getDistanceUnit(), context, Locale.getDefault(), true, false))
                                .append(" - ").append(formatPercent(batt)).append(" "));
            } else {
                batteryText = StringUtils2.builderOf(steps, " ").append(context.getString(R.string.steps))
                        .append(" - ").append(formatPercent(batt)).append(" ")
                        .append(context.getString(R.string.battery)).toString();
            }

            // Heart rate is put in front only when it is above 0 and the hide-heart preference is
            // off.
            contentText = !preferences.isNotificationHideHeart() && hr > 0
                    ? StringUtils2.builderOf(hr, " ").append(context.getString(R.string.heart_bpm))
                            .append(" - ").append(batteryText).toString()
                    : batteryText;

            Intent heartIntent;
            // Heart modes 1 and 2 send one internal action. Every other mode sends a different
            // action, flagged with fromNotification.
            if (!(preferences.getNotificationHeartMode() == 1 || preferences.getNotificationHeartMode() == 2)) {
                heartIntent = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                heartIntent.putExtra("fromNotification", true);
            } else {
                heartIntent = CommonHelper.createInternalIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
            }
            // This stopIntent wraps heartIntent and backs the heart button added further down.
            PendingIntent stopIntent = PendingIntent.getBroadcast(context, 23, heartIntent, CommonHelper.getPendingIntentFlags());
            PendingIntent imageIntent = PendingIntent.getBroadcast(context, 24,
                    CommonHelper.createInternalIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606"), CommonHelper.getPendingIntentFlags());
            PendingIntent albumIntent = PendingIntent.getBroadcast(context, 32,
                    CommonHelper.createInternalIntent("8d055475-0959-4f27-9b1d-3539a2313c63"), CommonHelper.getPendingIntentFlags());
            // Both the reconnect action and its label depend on the Bluetooth state read now. They
            // are not re-evaluated until the notification is rebuilt.
            PendingIntent reconnectIntent = createBluetoothIntent(context,
                    CommonHelper.createInternalIntent("86f46e25-85cd-4766-9064-c1a73f9e4766"));
            PendingIntent switchProfilesIntent = PendingIntent.getBroadcast(context, 53,
                    CommonHelper.createInternalIntent("5e99213c-085d-4359-bc2a-9337d6820748"), CommonHelper.getPendingIntentFlags());

            // Buttons are added in a fixed order: profile switch, reconnect or enable Bluetooth,
            // main page, heart, mode. Any exception here is swallowed, and the buttons added
            // before it remain.
            try {
                if (preferences.isNotificationButtonProfiles()) {
                    builder.addAction(new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.switch_profile), switchProfilesIntent).build());
                }
                // Shown only when the reconnect preference is on and there is either no manager or
                // a state other than 1.
                if (shouldShowReconnect(preferences, bleman)) {
                    if (BluetoothState.isEnabled()) {
                        androidx.core.app.NotificationCompat.Action.Builder infoBuilder = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.reconnect), reconnectIntent);
                        builder.addAction(infoBuilder.build());
                    } else {
                        androidx.core.app.NotificationCompat.Action.Builder enableBluetoothBuilder = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.settings_auto_enable_bluetooth), reconnectIntent);
                        builder.addAction(enableBluetoothBuilder.build());
                    }
                }
                if (!preferences.isNotificationHideMainButton()) {
                    // The main page button sends albumIntent, the internal broadcast with request
                    // code 32.
                    androidx.core.app.NotificationCompat.Action.Builder mainPageBuilder = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, context.getString(R.string.main_tab_button), albumIntent);
                    builder.addAction(mainPageBuilder.build());
                }

                // The labeled block lets either preference check skip only the heart button, while
                // the mode button after it is still added.
                hrBuilder:
                if (stopIntent != null) {
                    if (!preferences.isNotificationButtonHeart()) {
                        break hrBuilder;
                    }
                    if (preferences.isNotificationHideHeart()) {
                        break hrBuilder;
                    }
                    androidx.core.app.NotificationCompat.Action.Builder hrBuilder = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_heart_monitor, context.getString(R.string.sleep_type_heart), stopIntent);
                    builder.addAction(hrBuilder.build());
                }
                // The mode button's label comes from the current mode, and its tap sends the
                // broadcast built with request code 24.
                if (!preferences.isNotificationHideModeButton()) {
                    String s5 = preferences.getModeLabel(context);
                    androidx.core.app.NotificationCompat.Action.Builder modeBuilder = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.notif_button_drawable, s5, imageIntent);
                    builder.addAction(modeBuilder.build());
                }
            } catch (Exception ignored) {
            }
        }
        // The computed title is built even when a caller title replaces it below.
        String statusTitle = buildStatusText(context, bleman, preferences, tickerText);
        // A non-null, non-empty caller title wins. Otherwise the ticker text is used, possibly
        // with the connection status appended.
        builder.setContentTitle(title != null && !title.isEmpty()
                ? title
                : statusTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);
        // A workout or the high-priority preference raises the priority and shows the full content
        // on the lock screen; otherwise the priority is minimum. On API 26+ the Service channel
        // set up in createServiceChannel governs importance.
        if (preferences.isWorkoutSession() || preferences.isNotificationHighPriority()) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        // Ongoing keeps the user from swiping the notification away while the service runs.
        builder.setOngoing(true);
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

        return builder.build();
    }

    /**
     * Builds the location notification for a short task. Mode 1 shows the SOS-sending text, and
     * any other mode shows the weather update text. It shares the ServiceLocation channel with
     * buildLocationServiceNotification.
     */
    public static Notification buildLocationUpdateNotification(int mode, Context context) {
        UiUtils.applyLanguageLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    "ServiceLocation",
                    "Location service",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "ServiceLocation");
        builder.setSmallIcon(R.drawable.notif_app);
        // The GPS icon replaces the app icon set just above; if setting it throws, the app icon
        // stays.
        try {
            builder.setSmallIcon(R.drawable.gps);
        } catch (Exception ignored) {
        }
        Intent intent =
                CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Request code 10142 keeps this intent separate from the location service's 10138, though
        // both open the main activity.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 10142, intent, CommonHelper.getPendingIntentFlags());
        String title = context.getString(R.string.app_name_short);
        String weatherText = context.getString(R.string.weather_update);
        String content = mode == 1 ? context.getString(R.string.button_action_send_sos_message) : weatherText;
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        return builder.build();
    }

    /**
     * Starts loading the profile image for a custom layout's profile button, but only when profile
     * buttons and profile images are both enabled. Nothing happens when the views or the
     * notification are null. The load is posted to the main looper through DispatchTask, together
     * with the URL, options and target.
     */
    public static void loadProfileAvatar(Context context, UserPreferences preferences, RemoteViews remoteViews, Notification notification) {
        if (remoteViews != null && notification != null) {
            if (preferences != null && preferences.isNotificationButtonProfiles() && preferences.isNotificationProfileImage()) {
                NotificationProfileTarget target = new NotificationProfileTarget(context, R.id.notificationBtnProfile, remoteViews, notification, 15);
                com.bumptech.glide.request.BaseRequestOptions request = new ModelCopy();
                // Placeholder and error image are both device_band, so an absent or failing URL
                // still leaves an image in the button.
                ModelCopy options = (ModelCopy) ((ModelCopy) request.placeholder(R.drawable.device_band)).error(R.drawable.device_band);
                String imageUrl = preferences.getProfileImageUrl();
                try {
                    // Failures creating the handler or posting are ignored, and the notification
                    // stays without the image.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(new DispatchTask(context, imageUrl, options, target));
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Registers the Service channel used by buildServiceNotification: silent, with no lights,
     * vibration or badge. The high-priority preference raises importance to default and makes
     * lock-screen content public. Otherwise importance is low and the notification is hidden on
     * the lock screen.
     */
    public static void createServiceChannel(Context context, UserPreferences preferences) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the manager is unavailable, no channel is created and the method returns
            // quietly.
            NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                ChannelUtils.prepare();
                int importance = NotificationManager.IMPORTANCE_LOW;
                if (preferences.isNotificationHighPriority()) {
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                }
                android.app.NotificationChannel mChannel = new android.app.NotificationChannel(
                        "Service",
                        "Service",
                        importance);
                mChannel.setSound(null, null);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setShowBadge(false);
                if (preferences.isNotificationHighPriority()) {
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                } else {
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                }
                mNM.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Inflates the layout with a themed inflater and no parent, then reports whether the layout
     * has a containerCenter view. Each call inflates afresh.
     */
    public static boolean isContainerLayout(int layoutId, Context context) {
        LayoutInflater inflater = CommonHelper.getThemedInflater(context);
        View layout = inflater.inflate(layoutId, null);
        return layout != null && layout.findViewById(R.id.containerCenter) != null;
    }

    /**
     * The reconnect button shows only when its preference is on and there is either no manager or
     * the manager's state is not 1, the state the notification labels as connected.
     */
    public static boolean shouldShowReconnect(UserPreferences paramUserPreferences, BLEManager paramBLEManager) {
        if (paramUserPreferences.isNotificationButtonReconnect()) {
            if (paramBLEManager == null || paramBLEManager.getConnectionState() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends " · " and a status to s only when a manager exists, the simple style is off, and a
     * workout, mode 3 or profile buttons apply. During a workout or mode 3, nothing is added when
     * Bluetooth is on and the state is 1. With profile buttons alone, the status is always added;
     * for example, Bluetooth on with state 2 gives "Name · reconnecting".
     */
    public static String buildStatusText(Context context, BLEManager bleman, UserPreferences preferences, String s) {
        if (bleman != null && !preferences.isNotificationSimple()) {
            boolean workoutOrProjection = preferences.isWorkoutSession() || preferences.getMode() == 3;
            if (workoutOrProjection || preferences.isNotificationButtonProfiles()) {
                int connectionState = bleman.getConnectionState();
                boolean bluetoothEnabled = BluetoothState.isEnabled();
                if (!workoutOrProjection || !bluetoothEnabled || connectionState != 1) {
                    String statusMessage;
                    // The Bluetooth-off message outranks every connection state.
                    if (!BluetoothState.isEnabled()) {
                        statusMessage = context.getString(R.string.welcome_initial_activation_title_bluetooth_off);
                    } else if (connectionState == 1) {
                        statusMessage = context.getString(R.string.connected);
                    } else if (connectionState == 2) {
                        statusMessage = context.getString(R.string.reconnecting);
                    } else {
                        statusMessage = context.getString(R.string.disconnected);
                    }
                    return StringUtils2.withSuffix(s, " \u00b7 ").append(statusMessage).toString();
                }
            }
        }
        return s;
    }

    /**
     * Entry point for the service notification. It tries the simple style, then the standard
     * builder, then the custom layouts. On a qualifying SDK, the second custom builder is tried
     * first, and its exceptions fall through to the first custom builder. A failure there falls
     * back to buildServiceNotification.
     */
    public final Notification buildNotification(Context context, BLEManager bleman, String title) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        try {
            if (preferences != null && preferences.isNotificationSimple()) {
                return new BleNotificationBuilder(this).build(context, bleman);
            }

            if (preferences != null && preferences.isNotificationStandard()) {
                return buildServiceNotification(context, bleman, title);
            }

            int sdkVersion = Build.VERSION.SDK_INT;
            // && binds tighter than ||, so this reads: API 31 or later, or API 29 or later with
            // layout type 1.
            if ((sdkVersion >= 31) || (sdkVersion >= 29) && preferences != null && (preferences.getNotificationLayoutType() == 1)) {
                try {
                    Object[] res = new NotificationBuilder2(this).createNotification(context, bleman, title);
                    // Custom builders return the notification at index 0 and its RemoteViews at
                    // index 1; loadProfileAvatar receives both.
                    Notification notification = (Notification) res[0];
                    loadProfileAvatar(context, preferences, (RemoteViews) res[1], notification);

                    return notification;

                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                Object[] res = new NotificationBuilder(this).buildNotification(context, bleman, title);
                Notification notification = (Notification) res[0];
                loadProfileAvatar(context, preferences, (RemoteViews) res[1], notification);

                return notification;
            } catch(Exception e) {
                e.printStackTrace();
                // The standard builder is the last resort when the custom layout throws. If it
                // also throws, the outer catch returns null.
                return buildServiceNotification(context, bleman, title);
            }
        } catch(Exception e) {
            e.printStackTrace();
            // Callers get null when any step outside the inner handlers throws, including the
            // simple and standard builders.
            return null;
        }
    }
}
