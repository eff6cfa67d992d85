/*
 * Builds the app's persistent service notification from saved preferences and statistics.
 * createNotification picks a text theme and a status title, then hands off to buildWorkoutViews
 * during a workout session or to buildNotificationViews otherwise. Each returns an Object[]
 * holding custom RemoteViews, a plain-text summary and a step count. createNotification then adds
 * shared decoration (connection icon, title, heart, score, steps progress bitmap) and wraps the
 * views in a NotificationCompat builder on the "Service" channel. If anything throws on the way,
 * including the cast of a null result when a layout check fails, a text-only notification built
 * from the title and summary is returned instead.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

import java.util.Locale;

/**
 * The static builders need no instance, so the only per-instance state is the helper that
 * createNotification uses to draw the steps progress bitmap.
 */
public class NotificationBuilder2 {

    /**
     * Used only in createNotification, through createProgressBitmap; neither static builder
     * touches it.
     */
    public final NotificationHelper helper;

    public NotificationBuilder2(NotificationHelper helper) {
        this.helper = helper;
    }

    /**
     * Fills the standard (non-workout) layout and composes a text summary, returning {RemoteViews,
     * String summary, Integer steps}. The steps value comes back unchanged so the result has the
     * same shape as buildWorkoutViews. The summary is built in a fixed order: steps or distance
     * first, battery appended after it, heart rate put in front, activity score put in front of
     * that. The result reads score, heart, steps, battery from left to right. It returns null when
     * the chosen layout fails the isContainerLayout check.
     */
    public static Object[] buildNotificationViews(Context context, BLEManager bleManager, UserPreferences myPreferences, int steps, int heartbeat, int score, int battery, boolean lightTheme, boolean darkTheme) {
        RemoteViews remoteViews;
        String content = "";
        if (!myPreferences.isStepsHidden()) {
            // Steps mode 1 shows a distance computed from today's step count through StepsData
            // instead of the raw count. Any other mode shows the count followed by the steps
            // label.
            if (myPreferences.getNotificationStepsMode() == 1) {
                StepsData stepsData = new StepsData(System.currentTimeMillis(), steps, false);
                content = CommonHelper.formatDistanceString(stepsData.calcDistanceSteps(myPreferences), myPreferences.getDistanceUnit(), context, Locale.getDefault(), true, false);
            } else
                content = QueryFactory.appendStringTo(context, R.string.steps, ListUtils.toStringBuilder(steps, " "));
        }
        // The " - " separator is added only when steps text came first. With steps hidden, the
        // summary therefore starts directly with the battery percentage.
        if (!myPreferences.isNotificationHideBattery()) {
            content = QueryFactory.appendStringTo(context, R.string.battery,
                    QueryFactory.newBuilder(content)
                            .append(content.isEmpty() ? "" : " - ")
                            .append(NotificationHelper.formatPercent(battery))
                            .append(" "));
        }
        // A heart rate of zero or less counts as no reading and is left out. When there is one, it
        // is placed in front of whatever was built so far, with a separator only if that text is
        // not empty.
        if (heartbeat > 0) {
            content = ListUtils.toStringBuilder(heartbeat, " ")
                    .append(context.getString(R.string.heart_bpm))
                    .append(content.isEmpty() ? "" : " - " + content)
                    .toString();
        }
        // The score needs a positive value, the isKdDeviceNotJ5 flag and a score that is not
        // hidden. The same three-part test guards the score views in createNotification, so the
        // text and the views stay consistent.
        if (score > 0 && myPreferences.isKdDeviceNotJ5() && !myPreferences.isActivityScoreHidden()) {
            content = ListUtils.toStringBuilder(score, " ").append(NotificationHelper.getActivityScoreName(context))
                    .append(" - ")
                    .append(content)
                    .toString();
        }
        // Small mode uses the tiny layout and normal mode the full one. A null return here makes
        // the caller's cast of result[0] throw, which sends createNotification into its text-only
        // fallback.
        if (myPreferences.isNotificationSmallMode()) {
            if (NotificationHelper.isContainerLayout(R.layout.notification_decorated_tiny, context))
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_decorated_tiny);
            else {
                AppLogger.logMessage("Invalid layout");
                return null;
            }

        } else {
            if (NotificationHelper.isContainerLayout(R.layout.notification_decorated, context))
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_decorated);
            else {
                AppLogger.logMessage("Invalid layout");
                return null;
            }
        }
        // The battery text is always filled in, even when it is hidden again further down.
        remoteViews.setTextViewText(R.id.textViewNotificationBattery, NotificationHelper.formatPercent(battery));
        // The icon buckets are 1–15, 16–30, 31–60, 61–80 and above 80. For example, battery 45
        // picks battery50 and battery 81 picks battery100. A value of 0 or below sets no icon, so
        // the layout's own image stays.
        if (battery > 0 && battery <= 15)
            remoteViews.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery10);
        else if (battery > 15 && battery <= 30)
            remoteViews.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery25);
        else if (battery > 30 && battery <= 60)
            remoteViews.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery50);
        else if (battery > 60 && battery <= 80)
            remoteViews.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery75);
        else if (battery > 80)
            remoteViews.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery100);
        // Hiding is done after filling, so both battery views are removed together whatever their
        // content.
        if (myPreferences.isNotificationHideBattery()) {
            remoteViews.setViewVisibility(R.id.imageViewNotificationBattery, View.GONE);
            remoteViews.setViewVisibility(R.id.textViewNotificationBattery, View.GONE);
        }

        // Weather appears only when the band is configured, weather is neither hidden nor
        // disabled, and current data exists. All three tinted images are made visible here, and
        // the theme branch below hides the two that do not match.
        if (myPreferences.isBandConfigured() && !myPreferences.isWeatherHidden() && !myPreferences.isWeatherDisable() && myPreferences.getWeatherDataParsed().hasCurrentData()) {
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.textViewNotificationWeather, View.VISIBLE);
            // Any exception while reading or showing the current weather hides the whole weather
            // group, so a partly filled group is never shown.
            try {
                WeatherInfo info = myPreferences.getWeatherDataParsed().current;
                // The temperature is rounded first, for example 21.6 becomes 22. Only when the
                // rounded value falls outside the record's minTemp..maxTemp range is it passed
                // through convertTemperature. With min 15 and max 25 the value 22 is shown as is.
                int temperature = Math.round(info.temp);
                if (temperature < info.minTemp || temperature > info.maxTemp)
                    temperature = WeatherHelper.INSTANCE.convertTemperature(myPreferences, temperature, info);
                // Only the number plus a degree sign is shown, with no unit letter.
                remoteViews.setTextViewText(R.id.textViewNotificationWeather, temperature + "\u00b0");
                remoteViews.setImageViewResource(R.id.imageViewNotificationWeatherBlack, WeatherIcons.getWeatherIconRes(myPreferences, info.conditionCode));
                remoteViews.setImageViewResource(R.id.imageViewNotificationWeatherWhite, WeatherIcons.getWeatherIconRes(myPreferences, info.conditionCode));
                remoteViews.setImageViewResource(R.id.imageViewNotificationWeatherGrey, WeatherIcons.getWeatherIconRes(myPreferences, info.conditionCode));
            } catch (Exception e) {
                remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
                remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
                remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
                remoteViews.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            remoteViews.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
        }

        // Hiding steps also hides their separator, so no stray divider is left next to the first
        // remaining item.
        if (myPreferences.isStepsHidden()) {
            remoteViews.setViewVisibility(R.id.separatorNotificationSteps, View.GONE);
        }

        // There are three visual themes. The light theme uses white text and icons at full alpha
        // 255. The dark theme uses dark icons at alpha 160. The final else uses grey icons and
        // sets no text colors or alpha. In each branch exactly one of the three weather images
        // remains visible.
        if (lightTheme) {
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            remoteViews.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.white));
            // Heart modes 1 and 2 show whether the heart monitor is on or off. Every other mode
            // always shows the enabled icon.
            if (myPreferences.getNotificationHeartMode() == 1 ||
                    myPreferences.getNotificationHeartMode() == 2)
                if (myPreferences.isHeartMonitorEnabled())
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
                else
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor_disabled);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
            remoteViews.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force);
            remoteViews.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_white);
            // Modes 3, 1 and 2 each get their own icon, and any other value falls back to the
            // normal-mode icon. Mode 3 also changes the status title in createNotification.
            switch (myPreferences.getMode()) {
                case 3:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode_white);
                    break;
                case 1:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_vibration_disabled_white);
                    break;
                case 2:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_disableled_mode_white);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode_white);
            }

            if (myPreferences.isButtonsDisabled())
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw_disabled);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw);
            // Exceptions from these alpha calls are swallowed, so the views built so far are still
            // returned without the alpha change.
            try {
                remoteViews.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 255);
                remoteViews.setInt(R.id.notificationBtnProfile, "setAlpha", 255);
                remoteViews.setInt(R.id.notificationBtnAction, "setAlpha", 255);
                remoteViews.setInt(R.id.notificationBtnMode, "setAlpha", 255);
                remoteViews.setInt(R.id.notificationBtnHeart, "setAlpha", 255);
            } catch (Exception e) {
            }
        } else if (darkTheme) {
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            remoteViews.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.notificationTextDefault));
            remoteViews.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.notificationTextDefault));
            if (myPreferences.getNotificationHeartMode() == 1 ||
                    myPreferences.getNotificationHeartMode() == 2)
                if (myPreferences.isHeartMonitorEnabled())
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
                else
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
            remoteViews.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_black);
            remoteViews.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles);
            switch (myPreferences.getMode()) {
                case 3:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode);
                    break;
                case 1:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_vibration_disabled);
                    break;
                case 2:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_disableled_mode);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode);
            }
            if (myPreferences.isButtonsDisabled())
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button);
            try {
                remoteViews.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 160);
                remoteViews.setInt(R.id.notificationBtnProfile, "setAlpha", 160);
                remoteViews.setInt(R.id.notificationBtnAction, "setAlpha", 160);
                remoteViews.setInt(R.id.notificationBtnMode, "setAlpha", 160);
                remoteViews.setInt(R.id.notificationBtnHeart, "setAlpha", 160);
            } catch (Exception e) {
            }
        } else {
            // In the grey theme only the grey weather image stays, and text colors keep the layout
            // defaults.
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);

            if (myPreferences.getNotificationHeartMode() == 1 ||
                    myPreferences.getNotificationHeartMode() == 2)
                if (myPreferences.isHeartMonitorEnabled())
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
                else
                    remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled_grey);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
            remoteViews.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_grey);
            remoteViews.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_grey);
            switch (myPreferences.getMode()) {
                case 3:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode_grey);
                    break;
                case 1:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_vibration_disabled_grey);
                    break;
                case 2:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_disableled_mode_grey);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode_grey);
            }
            if (myPreferences.isButtonsDisabled())
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled_grey);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_grey);
        }
        Intent intentHeart ;
        // The heart button sends a different internal broadcast depending on the heart mode. Modes
        // 1 and 2 use one action; any other mode uses another action and marks the intent as
        // coming from the notification.
        if (myPreferences.getNotificationHeartMode() == 1 ||
                myPreferences.getNotificationHeartMode() == 2)
            intentHeart = CommonHelper.createInternalIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
        else {
            intentHeart = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intentHeart.putExtra("fromNotification", true);
        }
        // Each button has its own request code (23, 24, 32, 53, 44), which keeps its PendingIntent
        // apart from the others. The reconnect button instead gets its PendingIntent from
        // createBluetoothIntent.
        PendingIntent pendingIntentHeart = PendingIntent.getBroadcast(context, 23, intentHeart, CommonHelper.getPendingIntentFlags());
        Intent intentMode = CommonHelper.createInternalIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606");
        PendingIntent pendingIntentMode = PendingIntent.getBroadcast(context, 24, intentMode, CommonHelper.getPendingIntentFlags());
        Intent intentAction = CommonHelper.createInternalIntent("8d055475-0959-4f27-9b1d-3539a2313c63");
        PendingIntent pendingIntentAction = PendingIntent.getBroadcast(context, 32, intentAction, CommonHelper.getPendingIntentFlags());
        Intent intentBTReconnect = CommonHelper.createInternalIntent("86f46e25-85cd-4766-9064-c1a73f9e4766");
        PendingIntent pendingIntentBTReconnect = NotificationHelper.createBluetoothIntent(context, intentBTReconnect);
        Intent intentProfile = CommonHelper.createInternalIntent("5e99213c-085d-4359-bc2a-9337d6820748");
        PendingIntent pendingIntentProfile = PendingIntent.getBroadcast(context, 53, intentProfile, CommonHelper.getPendingIntentFlags());
        Intent intentWeather = CommonHelper.createInternalIntent("eb01aa07-770b-4f1c-b945-88d9ceb72e7f");
        PendingIntent pendingIntentWeather = PendingIntent.getBroadcast(context, 44, intentWeather, CommonHelper.getPendingIntentFlags());

        remoteViews.setOnClickPendingIntent(R.id.notificationBtnHeart, pendingIntentHeart);
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnMode, pendingIntentMode);
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnAction, pendingIntentAction);
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnBTReconnect, pendingIntentBTReconnect);
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnProfile, pendingIntentProfile);
        // All four weather views share one PendingIntent, so a tap on whichever one is visible
        // triggers the same broadcast.
        remoteViews.setOnClickPendingIntent(R.id.imageViewNotificationWeatherBlack, pendingIntentWeather);
        remoteViews.setOnClickPendingIntent(R.id.imageViewNotificationWeatherWhite, pendingIntentWeather);
        remoteViews.setOnClickPendingIntent(R.id.imageViewNotificationWeatherGrey, pendingIntentWeather);
        remoteViews.setOnClickPendingIntent(R.id.textViewNotificationWeather, pendingIntentWeather);

        // Adds up the width in dp taken by the visible buttons: 30 per button in small mode and 40
        // otherwise. It becomes the side padding of the center container, so the text does not run
        // under the buttons. For example, heart, action and mode visible in normal mode give 120
        // dp; all five in small mode give 150 dp.
        int visibleBtn = 0;

        // The heart button is hidden when isUserInfoNeeded is false or the user hid it. Only
        // visible buttons add to visibleBtn.
        if (!myPreferences.isUserInfoNeeded() || myPreferences.isNotificationHideHeart()) {
            remoteViews.setViewVisibility(R.id.notificationBtnHeart, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notificationBtnHeart, View.VISIBLE);
            if (myPreferences.isNotificationSmallMode())
                visibleBtn += 30;
            else
                visibleBtn += 40;

        }

        if (myPreferences.isNotificationHideButton()) {
            remoteViews.setViewVisibility(R.id.notificationBtnAction, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notificationBtnAction, View.VISIBLE);
            if (myPreferences.isNotificationSmallMode())
                visibleBtn += 30;
            else
                visibleBtn += 40;
        }

        if (myPreferences.isNotificationHideMode()) {
            remoteViews.setViewVisibility(R.id.notificationBtnMode, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notificationBtnMode, View.VISIBLE);
            if (myPreferences.isNotificationSmallMode())
                visibleBtn += 30;
            else
                visibleBtn += 40;
        }

        // Whether reconnect is shown is decided by shouldShowReconnect from the preferences and
        // the current BLEManager, which may be null.
        if (!NotificationHelper.shouldShowReconnect(myPreferences, bleManager)) {
            remoteViews.setViewVisibility(R.id.notificationBtnBTReconnect, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notificationBtnBTReconnect, View.VISIBLE);
            if (myPreferences.isNotificationSmallMode())
                visibleBtn += 30;
            else
                visibleBtn += 40;
        }

        if (!myPreferences.isNotificationButtonProfiles()) {
            remoteViews.setViewVisibility(R.id.notificationBtnProfile, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notificationBtnProfile, View.VISIBLE);
            if (myPreferences.isNotificationSmallMode())
                visibleBtn += 30;
            else
                visibleBtn += 40;
        }

        int notificationPaddingTop;
        // On Android 12 (S) and later without small-mode-S, the top padding is forced to 0.
        // Otherwise the user's configured padding in dp is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !myPreferences.isNotificationSmallModeS())
            notificationPaddingTop = 0;
        else
            notificationPaddingTop = myPreferences.getNotificationNotifyPaddingTop();


        // With right-aligned buttons the button width becomes left padding; otherwise it becomes
        // right padding. Both values are converted from dp to pixels first.
        if (myPreferences.isNotificationRightAligned()) {
            remoteViews.setViewPadding(R.id.containerCenter, CommonHelper.dpToPx(context, visibleBtn), CommonHelper.dpToPx(context, notificationPaddingTop), 0, 0);
        } else
            remoteViews.setViewPadding(R.id.containerCenter, 0, CommonHelper.dpToPx(context, notificationPaddingTop), CommonHelper.dpToPx(context, visibleBtn), 0);


        return new Object[]{remoteViews, content, steps};
    }

    /**
     * Fills the workout layout and returns {RemoteViews, String summary, Integer diffSteps}. The
     * summary is the elapsed duration, then steps or distance, then heart rate, joined by " - ".
     * Stop and pause buttons open the main activity with an action extra instead of sending
     * broadcasts. It returns null when the workout layout fails its check.
     */
    public static Object[] buildWorkoutViews(Context context, BLEManager bleManager, UserPreferences myPreferences, Class<?> activityClass, int steps, int heartbeat, boolean lightTheme, boolean darkTheme) {
        RemoteViews remoteViews;
        // Whole seconds since the stored workout start. For example, 125000 ms elapsed gives 125
        // s; with 20 paused seconds subtracted on the next line, 105 s is formatted.
        int diff = (int) ((TimeUtils.now() - myPreferences.getLastWorkoutStart()) / 1000);

        String duration = CommonHelper.formatSeconds(diff - myPreferences.getWorkoutPauseSeconds(), context);
        String content = duration;
        // Steps counted since the workout began, clamped at 0. If the current counter drops below
        // the start value, 0 is shown instead of a negative number.
        int diffSteps = steps - myPreferences.getWorkoutStepsStart();
        if (diffSteps < 0)
            diffSteps = 0;
        if (!myPreferences.isStepsHidden()) {
            if (myPreferences.getNotificationStepsMode() == 1) {
                // In distance mode the workout distance from bleManager is shown. This is 0 when
                // there is no bleManager.
                int targetSteps = 0;
                if (bleManager != null)
                    targetSteps = bleManager.getWorkoutDistance();
                // In distance mode the distance comes from the BLEManager's workout distance, not
                // from diffSteps, so the two can differ.
                content = ChartStyler.startBuilder(content, " - ")
                        .append(CommonHelper.formatDistanceString(targetSteps, myPreferences.getDistanceUnit(),
                                context, Locale.getDefault(), true, false)).toString();
            } else
                content = QueryFactory.appendStringTo(context, R.string.steps, 
                    new StringBuilder(content)
                            .append(" - ")
                            .append(diffSteps)
                            .append(" "));
        }
        // The heart rate is appended only when positive, after its own separator and before the
        // bpm label.
        if (heartbeat > 0)
            content = QueryFactory.appendStringTo(context, R.string.heart_bpm,
                    new StringBuilder(content)
                            .append(" - ")
                            .append(heartbeat)
                            .append(" "));

        // Only this one layout is checked. A null return sends createNotification into the
        // fallback, as in the other builder.
        if (NotificationHelper.isContainerLayout(R.layout.notification_workout_decorated, context))
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_workout_decorated);
        else {
            AppLogger.logMessage("Invalid layout");
            return null;
        }
        // The time view shows the same pause-adjusted duration that starts the summary.
        remoteViews.setTextViewText(R.id.textViewNotificationTime, duration);

        // Same three-theme scheme as the standard view. In every branch the pause button shows a
        // play icon while the workout is paused and a pause icon while it runs.
        if (lightTheme) {
            remoteViews.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.white));
            remoteViews.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_white);
            if (myPreferences.isWorkoutPause())
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_white);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_white);
            remoteViews.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.app_repeat);
            try {
                remoteViews.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 255);
                remoteViews.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 255);
            } catch (Exception e) {
            }
        } else if (darkTheme) {
            remoteViews.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.notificationTextDefault));
            remoteViews.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop);
            if (myPreferences.isWorkoutPause())
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause);
            remoteViews.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
            try {
                remoteViews.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 160);
                remoteViews.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 160);
            } catch (Exception e) {
            }
        } else {
            remoteViews.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_grey);
            if (myPreferences.isWorkoutPause())
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_grey);
            else
                remoteViews.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_grey);
            remoteViews.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
        }
        // Stop and pause both bring the main activity forward with SINGLE_TOP and CLEAR_TOP, so an
        // existing instance receives the intent. They differ only in the "action" extra and in
        // request codes 25 and 37, which keep the two PendingIntents separate.
        Intent intentStop = CommonHelper.createIntentForClass(context, activityClass);
        intentStop.setAction(Intent.ACTION_MAIN);
        intentStop.addCategory(Intent.CATEGORY_LAUNCHER);
        intentStop.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentStop.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
        PendingIntent pendingIntentStop = PendingIntent.getActivity(context, 25, intentStop, CommonHelper.getPendingIntentFlags());

        Intent intentPause = CommonHelper.createIntentForClass(context, activityClass);
        intentPause.setAction(Intent.ACTION_MAIN);
        intentPause.addCategory(Intent.CATEGORY_LAUNCHER);
        intentPause.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentPause.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
        PendingIntent pendingIntentPause = PendingIntent.getActivity(context, 37, intentPause, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnWorkoutStop, pendingIntentStop);
        remoteViews.setOnClickPendingIntent(R.id.notificationBtnWorkoutPause, pendingIntentPause);
        // diffSteps replaces the caller's step count, so the steps text and progress bitmap in
        // createNotification show workout steps, not daily steps.
        return new Object[]{remoteViews, content, diffSteps};
    }

    /**
     * Builds the service notification and returns {Notification, RemoteViews}. A non-empty
     * statusBottomParameter replaces the computed title. In the fallback path the Notification can
     * be null if building fails, and the RemoteViews is null whenever the failure happened before
     * a builder returned.
     */
    public final Object[] createNotification(Context context, BLEManager bleManager, String statusBottomParameter) {

        boolean darkTheme = false,
                lightTheme = false;

        // The language locale is applied before any getString call below, so every label uses the
        // chosen language.
        UiUtils.applyLanguageLocale(context);
        UserPreferences myPreferences = UserPreferences.getInstance(context);
        // Text color 1 selects the dark theme and 2 the light theme. Any other value leaves both
        // flags false, which selects the grey branches in the builders.
        if (myPreferences.getNotificationTextColor() == 1) {
            darkTheme = true;
        } else if (myPreferences.getNotificationTextColor() == 2) {
            lightTheme = true;
        }

        RemoteViews remoteViews = null;

        Class<?> activityClass = UiUtils.getMainActivityClass(context);
        // The PendingIntent to launch our activity if the user selects this notification
        Intent intentMain = CommonHelper.createIntentForClass(context, activityClass);
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        // This intent, with request code 26, opens the app from the icon and the center container.
        // The fallback notification also uses it as its content intent.
        PendingIntent activityIntent = PendingIntent.getActivity(context, 26, intentMain, CommonHelper.getPendingIntentFlags());

        // The status starts as the short app name. A workout session replaces it with a paused or
        // running label. Outside workouts, mode 3 takes the fourth switch_mode entry when the
        // array has at least four. Otherwise, with a BLEManager, it shows the profile name when
        // the profiles button is on, or the label for connection state 1, 2 or 0; other states
        // keep the app name.
        String statusBottom = context.getString(R.string.app_name_short);
        if (myPreferences.isWorkoutSession()) {
            if (myPreferences.isWorkoutPause())
                statusBottom = context.getString(R.string.main_bottom_workout_paused);
            else
                statusBottom = context.getString(R.string.main_bottom_workout_running);
        } else {
            if (myPreferences.getMode() == 3) {
                String[] modes = context.getResources().getStringArray(R.array.switch_mode);
                if (modes.length >= 4)
                    statusBottom = modes[3];
            } else if (bleManager != null) {
                if (myPreferences.isNotificationButtonProfiles())
                    statusBottom = myPreferences.getDisplayProfileName();
                else if (bleManager.getConnectionState() == 1)
                    statusBottom = context.getString(R.string.notification_status_connected);
                else if (bleManager.getConnectionState() == 2)
                    statusBottom = context.getString(R.string.notification_status_connecting);
                else if (bleManager.getConnectionState() == 0)
                    statusBottom = context.getString(R.string.notification_status_disconnected);
            }
        }

        // The saved stats array is read by position: battery, steps, heart rate, activity score.
        int[] data = NotificationHelper.loadSavedStats(context);
        int battery = data[0];
        int steps = data[1];
        int heartRate = data[2];
        int score = data[3];


        String title = statusBottom;

        String content = "";
        Notification notification;

        try {
            if (myPreferences.isWorkoutSession()) {
                Object[] result = buildWorkoutViews(context, bleManager, myPreferences, activityClass, steps, heartRate, lightTheme, darkTheme);
                remoteViews = (RemoteViews) result[0];
                content = (String) result[1];
                // After this, steps holds the workout's diffSteps or the unchanged daily count,
                // and all later step displays use it.
                steps = (int)result[2];
            } else {
                Object[] result = buildNotificationViews(context, bleManager, myPreferences, steps, heartRate, score, battery, lightTheme, darkTheme);
                remoteViews = (RemoteViews) result[0];
                content = (String) result[1];
                steps = (int)result[2];
            }

            // Stays -1 without a BLEManager and is later passed to getBatteryIconRes. State 1
            // shows the icon fully opaque, 2 dims it to alpha 110, and 0 swaps in the disabled
            // icon. Other states leave the layout as it is.
            int connectionState = -1;
            if (bleManager != null) {
                connectionState = bleManager.getConnectionState();
                if (connectionState == 1) {
                    remoteViews.setViewVisibility(R.id.icon, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iconDisabled, View.GONE);
                    remoteViews.setInt(R.id.icon, "setImageAlpha", 255);
                } else if (connectionState == 2) {
                    remoteViews.setViewVisibility(R.id.icon, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iconDisabled, View.GONE);
                    remoteViews.setInt(R.id.icon, "setImageAlpha", 110);
                } else if (connectionState == 0) {
                    remoteViews.setViewVisibility(R.id.icon, View.GONE);
                    remoteViews.setViewVisibility(R.id.iconDisabled, View.VISIBLE);
                }
            }
            // Icon style 3 puts the watch drawable in both icon slots. They are tinted further
            // down.
            if (myPreferences.getNotificationIconStyle() == 3) {
                remoteViews.setImageViewResource(R.id.icon, R.drawable.baseline_watch_24);
                remoteViews.setImageViewResource(R.id.iconDisabled, R.drawable.baseline_watch_24);
            }

            // The computed status text always replaces the plain statusBottom, and a non-empty
            // parameter then overrides both.
            title = NotificationHelper.buildStatusText(context, bleManager, myPreferences, statusBottom);
            if (statusBottomParameter != null && !statusBottomParameter.isEmpty())
                title = statusBottomParameter;

            remoteViews.setTextViewText(R.id.title, title);
            // Small-mode-S fixes the title at 16 sp.
            if (myPreferences.isNotificationSmallModeS())
                remoteViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_SP, 16f);

            // Only the light and dark themes recolor the title, heart, steps and score. The grey
            // theme keeps the layout's colors. Errors from the score view are ignored with
            // Throwable, so a missing view does not drop the notification into the fallback.
            if (lightTheme) {
                remoteViews.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.white));
                remoteViews.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.white));
                remoteViews.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.steps);
                remoteViews.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.white));
                int scoreColor = ContextCompat.getColor(context, R.color.white);
                try {
                    remoteViews.setTextColor(R.id.textViewNotificationActivityScore, scoreColor);
                } catch (Throwable ignored) {
                }
            } else if (darkTheme) {
                remoteViews.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.black));
                remoteViews.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.notificationTextDefault));
                remoteViews.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.notif_steps);
                remoteViews.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.notificationTextDefault));
                int scoreColor = ContextCompat.getColor(context, R.color.notificationTextDefault);
                try {
                    remoteViews.setTextColor(R.id.textViewNotificationActivityScore, scoreColor);
                } catch (Throwable ignored) {
                }
            }
            // The tint is black only for the dark theme; the light and grey themes both get white.
            if (myPreferences.getNotificationIconStyle() == 3) {
                int color;
                if (darkTheme)
                    color = ContextCompat.getColor(context, R.color.black);
                else
                    color = ContextCompat.getColor(context, R.color.white);
                remoteViews.setInt(R.id.icon, "setColorFilter", color);
                remoteViews.setInt(R.id.iconDisabled, "setColorFilter", color);
            }
            remoteViews.setOnClickPendingIntent(R.id.icon, activityIntent);
            remoteViews.setOnClickPendingIntent(R.id.containerCenter, activityIntent);
            // A positive heart rate shows its value and exactly one of the enabled or disabled
            // heart icons, chosen by the monitor state. Otherwise the whole heart group, separator
            // included, is hidden.
            if (heartRate > 0) {
                remoteViews.setTextViewText(R.id.textViewNotificationHeart, heartRate + "");
                if (myPreferences.isHeartMonitorEnabled()) {
                    remoteViews.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                    remoteViews.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                }
                remoteViews.setViewVisibility(R.id.textViewNotificationHeart, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.separatorNotificationHeart, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                remoteViews.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                remoteViews.setViewVisibility(R.id.textViewNotificationHeart, View.GONE);
                remoteViews.setViewVisibility(R.id.separatorNotificationHeart, View.GONE);
            }

            // Same condition as the score prefix in buildNotificationViews, so the score view and
            // the summary text appear together.
            if (score > 0 && myPreferences.isKdDeviceNotJ5() && !myPreferences.isActivityScoreHidden()) {
                remoteViews.setTextViewText(R.id.textViewNotificationActivityScore, score + "");
                remoteViews.setViewVisibility(R.id.imageViewNotificationActivityScore, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.textViewNotificationActivityScore, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.separatorNotificationActivityScore, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imageViewNotificationActivityScore, View.GONE);
                remoteViews.setViewVisibility(R.id.textViewNotificationActivityScore, View.GONE);
                remoteViews.setViewVisibility(R.id.separatorNotificationActivityScore, View.GONE);
            }

            // Distance mode: during a workout the workout distance from bleManager is used. Otherwise
            // the distance is computed from today's steps.
            int totalSteps = 0;
            // totalSteps stays 0 outside distance mode, and that 0 is what getProgressPercent
            // receives during a workout. In distance mode the workout uses the BLEManager distance
            // (0 without one), and daily use converts steps through StepsData.
            if (myPreferences.getNotificationStepsMode() == 1) {
                if (myPreferences.isWorkoutSession()) {
                    if (bleManager != null)
                        totalSteps = bleManager.getWorkoutDistance();
                } else {
                    StepsData stepsData = new StepsData(System.currentTimeMillis(), steps, false);
                    totalSteps = stepsData.calcDistanceSteps(myPreferences);
                }
                remoteViews.setTextViewText(R.id.textViewNotificationSteps, CommonHelper.formatDistanceString(totalSteps,
                        myPreferences.getDistanceUnit(),
                        context, Locale.getDefault(), true, false));
            } else
                remoteViews.setTextViewText(R.id.textViewNotificationSteps, steps + "");
            // A workout draws the progress percent from WorkoutHelper against a maximum of 100.
            // Daily use draws steps against the steps goal, for example 6000 of a 10000 goal. The
            // bitmap replaces the steps icon set earlier by the theme branch.
            if (myPreferences.isWorkoutSession()) {
                WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
                remoteViews.setImageViewBitmap(R.id.imageViewNotificationSteps, helper.createProgressBitmap(context, workoutHelper.getProgressPercent(bleManager, steps, totalSteps), 100));
            } else
                remoteViews.setImageViewBitmap(R.id.imageViewNotificationSteps, helper.createProgressBitmap(context, steps, myPreferences.getStepsGoal()));
            // The steps views are hidden after they were filled, so the hide setting always wins
            // over the content.
            if (myPreferences.isStepsHidden()) {
                remoteViews.setViewVisibility(R.id.imageViewNotificationSteps, View.GONE);
                remoteViews.setViewVisibility(R.id.textViewNotificationSteps, View.GONE);
            }

            // The channel is ensured before the builder refers to the "Service" channel id.
            NotificationHelper.createServiceChannel(context, myPreferences);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Service")
                    .setCustomContentView(remoteViews);
                    // The decorated style is used below Android 12 (S), or from S on when
                    // small-mode-S is off.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !myPreferences.isNotificationSmallModeS())
                        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            // With small-mode-S the same views are also used for the expanded state.
            if (myPreferences.isNotificationSmallModeS()) {
                // Use the big content view for expanded notifications.
                builder.setCustomBigContentView(remoteViews);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (myPreferences.isForegroundService())
                    builder.setOngoing(true);
            }

            // A battery level of 1–10 forces the low-battery color and takes priority over a
            // custom background. A level of 0 does not trigger it.
            if (battery > 0 && battery <= 10) {
                builder.setColor(ContextCompat.getColor(context, R.color.backgroundNotificationBatteryLow));
                builder.setColorized(true);
            } else
                if (myPreferences.getNotificationBackgroundColor() == 1) {
                    builder.setColor(myPreferences.getNotificationBackgroundColorCustom());
                    builder.setColorized(true);
                }

            // Style 1 uses a transparent icon, 2 the running icon and 3 the watch icon. Any other
            // style gets a battery icon chosen from the connection state and the battery level.
            if (myPreferences.getNotificationIconStyle() == 1)
                builder.setSmallIcon(R.drawable.trasp);
            else if (myPreferences.getNotificationIconStyle() == 2)
                builder.setSmallIcon(R.drawable.running);
            else if (myPreferences.getNotificationIconStyle() == 3)
                builder.setSmallIcon(R.drawable.baseline_watch_24);
            else
                builder.setSmallIcon(NotificationHelper.getBatteryIconRes(connectionState, battery));

           // The notification gets minimum priority unless a workout is running or the user asked
           // to always show it. In those two cases it gets default priority and public visibility.
           if (!myPreferences.isWorkoutSession() &&
                    !myPreferences.isNotificationShowAlways()) {
                builder.setPriority(Notification.PRIORITY_MIN);
            } else {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            builder.setOngoing(true);
            // Asks for the foreground-service notification to be shown immediately instead of
            // after the system's usual delay.
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            notification = builder.build();

        } catch (Exception e) {
            // Fallback for any exception above: a text-only notification using whatever title and
            // summary were computed before the failure. If the failure came before
            // buildStatusText, the title is still statusBottom, and the summary may still be
            // empty.
            NotificationHelper.createServiceChannel(context, myPreferences);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Service")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.running)
                    .setContentIntent(activityIntent)
                    .setContentText(content);

            // Unlike the main path, style 2 and any unknown style both fall back to the running
            // icon here. No battery icon is used.
            if (myPreferences.getNotificationIconStyle() == 1)
                builder.setSmallIcon(R.drawable.trasp);
            else if (myPreferences.getNotificationIconStyle() == 3)
                builder.setSmallIcon(R.drawable.baseline_watch_24);
            else
                builder.setSmallIcon(R.drawable.running);

            if (!myPreferences.isWorkoutSession() &&
                    !myPreferences.isNotificationShowAlways()) {
                builder.setPriority(Notification.PRIORITY_MIN);
            } else {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            builder.setOngoing(true);
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            // If even the text-only build throws, the notification stays null, and callers must
            // cope with a null first element.
            notification = null;
            try {
                notification = builder.build();
            } catch (Exception e2) {
            }
        }

        // In the fallback case remoteViews is whatever was assigned before the exception, usually
        // null.
        return new Object[]{notification, remoteViews};
    }
}
