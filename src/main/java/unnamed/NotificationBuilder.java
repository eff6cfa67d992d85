/*
 * Builds the ongoing foreground-service notification as a custom RemoteViews layout, filled from
 * UserPreferences, the last saved battery, step, heart-rate and activity-score values, and the
 * BLEManager connection state. buildNotification picks a colour theme and a title, then hands the
 * stats to buildBaseViews when no workout is running or to buildWorkoutViews during a workout.
 * Each of those returns a layout with its status text and step count. buildNotification then
 * styles the shared icon, heart, score and steps views and wraps the layout in a
 * NotificationCompat builder on the "Service" channel. If anything in that path throws, it falls
 * back to a plain title-and-text notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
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
 * Responsible for constructing foreground service notifications:
 * collecting data from UserPreferences and layout views, applying
 * theme-aware styling, and building the {@link Notification} object.
 */
public class NotificationBuilder {

    /**
     * Supplies the cached background bitmap (spareBitmap), which buildNotification creates lazily,
     * and the createProgressBitmap drawing used for the steps ring.
     */
    public final NotificationHelper helper;

    public NotificationBuilder(NotificationHelper helper) {
        this.helper = helper;
    }

    // ── Shared base-view builder ─────────────────────────────────────────────

    /**
     * Builds the shared base view elements (layout, battery, weather, icons) and
     * returns them together with a status text and the effective step count used.
     *
     * @return an {@code Object[]} of {@code [RemoteViews views, String statusText, int stepsCount]}
     *         or {@code null} if the layout is not a valid container layout.
     */
    public static Object[] buildBaseViews(Context context, BLEManager mBLEManager, UserPreferences mUserPreferences,
                                            int stepsData, int hrData, int activityScore, int battery,
                                            boolean whiteTheme, boolean lightTheme) {
        // Set in exactly one of the four layout branches below; every branch that cannot set it
        // returns null first.
        RemoteViews contentView;
        // Starts empty so that each later section can test isEmpty() and add the " - " separator
        // only between parts. When steps and battery are both hidden and there is no heart rate or
        // score, the method returns an empty status.
        String status = "";

        // Steps mode 1 shows the distance for today's steps, computed through a StepsData stamped
        // with the current time. Any other mode shows the raw count, passed to
        // QueryFactory.appendStringTo as "1234 " together with the steps string resource.
        if (!mUserPreferences.isNotificationStepsHidden()) {
            if (mUserPreferences.getNotificationStepsMode() == 1) {
                status = CommonHelper.formatDistanceString(new StepsData(System.currentTimeMillis(), stepsData, false).calcDistanceSteps(mUserPreferences), mUserPreferences.getDistanceUnit(), context, Locale.getDefault(), true, false);
            } else {
                status = QueryFactory.appendStringTo(context, R.string.steps, ListUtils.builderOf(stepsData, " "));
            }
        }

        // The battery part goes after the steps part. The separator is added only when status
        // already holds text, so hiding steps gives a status that starts directly with the
        // percentage.
        if (!mUserPreferences.isNotificationBatteryHidden())
            status = QueryFactory.appendStringTo(context, R.string.battery, QueryFactory.builderOf(status).append((status.isEmpty() ? "" : " - ")).append(NotificationHelper.formatPercent(battery)).append(" "));

        // Heart rate and activity score are put in front of the existing text. With score 55,
        // heart rate 72, steps and battery all shown, the result reads score, then bpm, then
        // steps, then battery, joined by " - ". A zero heart rate leaves status unchanged.
        if (hrData > 0)
            status = ListUtils.builderOf(hrData, " ").append(context.getString(R.string.heart_bpm)).append((!status.isEmpty() ? " - " + status : "")).toString();

        // Uses the same three-part condition as the activity-score views in buildNotification, so
        // the status text and the score widget appear or vanish together.
        if (activityScore > 0 && mUserPreferences.isActivityScoreEnabled() && !mUserPreferences.isNotificationActivityScoreHidden()) {
            status = ListUtils.builderOf(activityScore, " ").append(NotificationHelper.getActivityScoreName(context)).append((!status.isEmpty() ? " - " + status : "")).toString();
        }

        // Four layouts are possible: small or normal size, each in a variant used when theme 0
        // (automatic) is combined with UiUtils.needsExtraPermission. Each choice is checked with
        // NotificationHelper.isContainerLayout first. On failure the method logs and returns null
        // instead of building a RemoteViews on that layout.
        if (mUserPreferences.isNotificationSmall()) {
            if (mUserPreferences.getNotificationTheme() == 0 && UiUtils.needsExtraPermission(context)) {
                if (NotificationHelper.isContainerLayout(R.layout.notification_custom_small_android, context)) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_small_android);
                } else {
                    AppLogger.log("Invalid layout");
                    return null;
                }
            } else {
                if (NotificationHelper.isContainerLayout(R.layout.notification_custom_small, context)) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_small);
                } else {
                    AppLogger.log("Invalid layout");
                    return null;
                }
            }
        } else {
            if (mUserPreferences.getNotificationTheme() == 0 && UiUtils.needsExtraPermission(context)) {
                if (NotificationHelper.isContainerLayout(R.layout.notification_custom_android, context)) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_android);
                } else {
                    AppLogger.log("Invalid layout");
                    return null;
                }
            } else {
                if (NotificationHelper.isContainerLayout(R.layout.notification_custom, context)) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
                } else {
                    AppLogger.log("Invalid layout");
                    return null;
                }
            }
        }

        // One space per unit of the initial-margin preference, so a margin of 3 gives "   ". Zero
        // or a negative value leaves the view empty.
        String initialMargin = "";
        for (int i = 0; i < mUserPreferences.getNotificationInitialMargin(); i++) {
            initialMargin += " ";
        }
        contentView.setTextViewText(R.id.initialMargin, initialMargin);

        // The percentage text is always set, but an icon is chosen only for battery above 0.
        // Ranges are 1–15, 16–30, 31–60, 61–80 and above 80, so 45 picks battery50 and 15 picks
        // battery10. At 0 or below, the layout's own image is left in place.
        String batteryText = NotificationHelper.formatPercent(battery);
        contentView.setTextViewText(R.id.textViewNotificationBattery, batteryText);
        if (battery > 0 && battery <= 15) {
            contentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery10);
        } else if (battery > 15 && battery <= 30) {
            contentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery25);
        } else if (battery > 30 && battery <= 60) {
            contentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery50);
        } else if (battery > 60 && battery <= 80) {
            contentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery75);
        } else if (battery > 80) {
            contentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery100);
        }

        // Hiding removes both icon and text; the values set above stay in the views but are not
        // shown.
        if (mUserPreferences.isNotificationBatteryHidden()) {
            contentView.setViewVisibility(R.id.imageViewNotificationBattery, View.GONE);
            contentView.setViewVisibility(R.id.textViewNotificationBattery, View.GONE);
        }

        // Weather appears only when it is enabled, not hidden, not marked unavailable and the
        // parsed data has current values. All three icon variants are made visible here, and the
        // theme block below hides the two that do not match. That block must run after this one,
        // or this block would make them visible again.
        if (mUserPreferences.isWeatherEnabled() && !mUserPreferences.isNotificationWeatherHidden() && !mUserPreferences.isWeatherUnavailable() && mUserPreferences.getWeatherDataParsed().hasCurrentData()) {
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.VISIBLE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.VISIBLE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.VISIBLE);
            contentView.setViewVisibility(R.id.textViewNotificationWeather, View.VISIBLE);
            try {
                // The temperature is rounded first, so 21.6 becomes 22. Only a rounded value
                // outside the reported min/max range is passed through
                // WeatherHelper.convertTemperature. Any exception while reading or setting the
                // data hides every weather view rather than leaving a partial widget.
                WeatherInfo range = mUserPreferences.getWeatherDataParsed().current;
                int convertedTemp = Math.round(range.temp);
                if (convertedTemp < range.minTemp || convertedTemp > range.maxTemp) {
                    convertedTemp = WeatherHelper.INSTANCE.convertTemperature(mUserPreferences, convertedTemp, range);
                }
                contentView.setTextViewText(R.id.textViewNotificationWeather, String.valueOf(convertedTemp) + "°");
                contentView.setImageViewResource(R.id.imageViewNotificationWeatherBlack, WeatherIcons.getWeatherIconRes(mUserPreferences, range.conditionCode));
                contentView.setImageViewResource(R.id.imageViewNotificationWeatherWhite, WeatherIcons.getWeatherIconRes(mUserPreferences, range.conditionCode));
                contentView.setImageViewResource(R.id.imageViewNotificationWeatherGrey, WeatherIcons.getWeatherIconRes(mUserPreferences, range.conditionCode));
            } catch (Exception e) {
                contentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
                contentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
                contentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
                contentView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
            }
        } else {
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            contentView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
        }

        // Removes only the separator; the steps icon and text themselves are hidden later, in
        // buildNotification.
        if (mUserPreferences.isNotificationStepsHidden()) {
            contentView.setViewVisibility(R.id.separatorNotificationSteps, View.GONE);
        }

        // White theme: the white weather icon is kept and the battery and weather text are white.
        // The buttons get the white drawable set at full opacity (alpha 255).
        if (whiteTheme) {
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            contentView.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.white));
            contentView.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.white));

            // Heart monitor modes 1 and 2 show an enabled or disabled heart icon based on
            // isHeartMonitorEnabled. Every other mode always shows the enabled icon. The same mode
            // test chooses the click intent further down.
            if (mUserPreferences.getHeartMonitorMode() == 1 || mUserPreferences.getHeartMonitorMode() == 2) {
                if (mUserPreferences.isHeartMonitorEnabled())
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
                else
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor_disabled);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
            }
            contentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force);
            contentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_white);
            // The default label comes before case 0 and falls through into it, so any switch mode
            // outside 0–3 shows the case-0 drawable. The same layout is repeated in the light and
            // grey branches.
            switch (mUserPreferences.getSwitchMode()) {
                default:
                case 0:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_btn_mode_normal);
                    break;
                case 1:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_btn_mode_silent);
                    break;
                case 2:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_btn_mode_sleep);
                    break;
                case 3:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_btn_mode_away);
                    break;
            }
            if (mUserPreferences.isActionButtonDisabled()) {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw_disabled);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw);
            }

            // Full opacity for all five buttons in this theme; the light theme uses 160 (about
            // 63%) and the grey branch sets no alpha at all.
            try {
                contentView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 255);
                contentView.setInt(R.id.notificationBtnProfile, "setAlpha", 255);
                contentView.setInt(R.id.notificationBtnAction, "setAlpha", 255);
                contentView.setInt(R.id.notificationBtnMode, "setAlpha", 255);
                contentView.setInt(R.id.notificationBtnHeart, "setAlpha", 255);
            } catch (Exception ignored) {
            }
        } else if (lightTheme) {
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            contentView.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.notificationTextDefault));
            contentView.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.notificationTextDefault));

            if (mUserPreferences.getHeartMonitorMode() == 1 || mUserPreferences.getHeartMonitorMode() == 2) {
                if (mUserPreferences.isHeartMonitorEnabled())
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
                else
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
            }
            contentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_black);
            contentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles);
            switch (mUserPreferences.getSwitchMode()) {
                default:
                case 0:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode);
                    break;
                case 1:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_vibration_disabled);
                    break;
                case 2:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_disableled_mode);
                    break;
                case 3:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode);
                    break;
            }
            if (mUserPreferences.isActionButtonDisabled()) {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button);
            }

            try {
                contentView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 160);
                contentView.setInt(R.id.notificationBtnProfile, "setAlpha", 160);
                contentView.setInt(R.id.notificationBtnAction, "setAlpha", 160);
                contentView.setInt(R.id.notificationBtnMode, "setAlpha", 160);
                contentView.setInt(R.id.notificationBtnHeart, "setAlpha", 160);
            } catch (Exception ignored) {
            }
        } else {
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            contentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            if (mUserPreferences.getHeartMonitorMode() == 1 || mUserPreferences.getHeartMonitorMode() == 2) {
                if (mUserPreferences.isHeartMonitorEnabled())
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
                else
                    contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled_grey);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
            }
            contentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_grey);
            contentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_grey);
            switch (mUserPreferences.getSwitchMode()) {
                default:
                case 0:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode_grey);
                    break;
                case 1:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_vibration_disabled_grey);
                    break;
                case 2:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_disableled_mode_grey);
                    break;
                case 3:
                    contentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode_grey);
                    break;
            }
            if (mUserPreferences.isActionButtonDisabled()) {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled_grey);
            } else {
                contentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_grey);
            }
        }

        // The heart button's broadcast depends on the same heart-monitor-mode test as its icon.
        // Only the non-1/2 branch adds the "fromNotification" extra. Both branches share request
        // code 23.
        Intent intentBioData;
        if (mUserPreferences.getHeartMonitorMode() == 1 || mUserPreferences.getHeartMonitorMode() == 2) {
            intentBioData = CommonHelper.createInternalIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
        } else {
            intentBioData = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intentBioData.putExtra("fromNotification", true);
        }
        // Each button's PendingIntent uses a distinct request code (23, 24, 32, 53, 44), so the
        // system keeps them as separate PendingIntents instead of matching one to another.
        PendingIntent pendingIntentBioData = PendingIntent.getBroadcast(context, 23,
                intentBioData, CommonHelper.getPendingIntentFlags());

        Intent intentBioSleep = CommonHelper.createInternalIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606");
        PendingIntent pendingIntentBioSleep = PendingIntent.getBroadcast(context, 24,
                intentBioSleep, CommonHelper.getPendingIntentFlags());

        Intent intentAction = CommonHelper.createInternalIntent("8d055475-0959-4f27-9b1d-3539a2313c63");
        PendingIntent pendingIntentAction = PendingIntent.getBroadcast(context, 32,
                intentAction, CommonHelper.getPendingIntentFlags());

        // The reconnect button gets its PendingIntent from
        // NotificationHelper.createBluetoothIntent rather than a direct getBroadcast call like the
        // others.
        Intent intentBTReconnect = CommonHelper.createInternalIntent("86f46e25-85cd-4766-9064-c1a73f9e4766");
        PendingIntent pendingIntentBTReconnect = NotificationHelper.createBluetoothIntent(context, intentBTReconnect);

        Intent intentProfiles = CommonHelper.createInternalIntent("5e99213c-085d-4359-bc2a-9337d6820748");
        PendingIntent pendingIntentProfiles = PendingIntent.getBroadcast(context, 53,
                intentProfiles, CommonHelper.getPendingIntentFlags());

        Intent intentWeatherRefresh = CommonHelper.createInternalIntent("eb01aa07-770b-4f1c-b945-88d9ceb72e7f");
        PendingIntent pendingIntentWeatherRefresh = PendingIntent.getBroadcast(context, 44,
                intentWeatherRefresh, CommonHelper.getPendingIntentFlags());

        contentView.setOnClickPendingIntent(R.id.notificationBtnHeart, pendingIntentBioData);
        contentView.setOnClickPendingIntent(R.id.notificationBtnMode, pendingIntentBioSleep);
        contentView.setOnClickPendingIntent(R.id.notificationBtnAction, pendingIntentAction);
        contentView.setOnClickPendingIntent(R.id.notificationBtnBTReconnect, pendingIntentBTReconnect);
        contentView.setOnClickPendingIntent(R.id.notificationBtnProfile, pendingIntentProfiles);

        // All four weather views, whichever one the theme leaves visible, fire the same refresh
        // broadcast.
        contentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherBlack, pendingIntentWeatherRefresh);
        contentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherWhite, pendingIntentWeatherRefresh);
        contentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherGrey, pendingIntentWeatherRefresh);
        contentView.setOnClickPendingIntent(R.id.textViewNotificationWeather, pendingIntentWeatherRefresh);

        // Each visible button adds 30 dp in the small layout or 40 dp in the normal one. Three
        // visible buttons in the normal layout give 120 dp. The total reserves room for the
        // buttons beside containerCenter.
        int paddingButtons = 0;
        if (mUserPreferences.isHeartRateSupported() && !mUserPreferences.isNotificationHeartButtonHidden()) {
            String tag = AppConstants.TAG;
            contentView.setViewVisibility(R.id.notificationBtnHeart, View.VISIBLE);
            if (mUserPreferences.isNotificationSmall())
                paddingButtons += 30;
            else
                paddingButtons += 40;
        } else {
            contentView.setViewVisibility(R.id.notificationBtnHeart, View.GONE);
        }
        if (mUserPreferences.isNotificationActionButtonHidden()) {
            contentView.setViewVisibility(R.id.notificationBtnAction, View.GONE);
        } else {
            contentView.setViewVisibility(R.id.notificationBtnAction, View.VISIBLE);
            if (mUserPreferences.isNotificationSmall())
                paddingButtons += 30;
            else
                paddingButtons += 40;
        }
        if (mUserPreferences.isNotificationModeButtonHidden()) {
            contentView.setViewVisibility(R.id.notificationBtnMode, View.GONE);
        } else {
            contentView.setViewVisibility(R.id.notificationBtnMode, View.VISIBLE);
            if (mUserPreferences.isNotificationSmall())
                paddingButtons += 30;
            else
                paddingButtons += 40;
        }
        // Reconnect visibility depends on NotificationHelper.shouldShowReconnect, which receives
        // the BLEManager; the other buttons depend only on preferences.
        if (!NotificationHelper.shouldShowReconnect(mUserPreferences, mBLEManager)) {
            contentView.setViewVisibility(R.id.notificationBtnBTReconnect, View.GONE);
        } else {
            contentView.setViewVisibility(R.id.notificationBtnBTReconnect, View.VISIBLE);
            if (mUserPreferences.isNotificationSmall())
                paddingButtons += 30;
            else
                paddingButtons += 40;
        }
        if (!mUserPreferences.isProfilesEnabled()) {
            contentView.setViewVisibility(R.id.notificationBtnProfile, View.GONE);
        } else {
            contentView.setViewVisibility(R.id.notificationBtnProfile, View.VISIBLE);
            if (mUserPreferences.isNotificationSmall())
                paddingButtons += 30;
            else
                paddingButtons += 40;
        }
        // The button padding goes on the left when buttons are set to the left and on the right
        // otherwise. The top padding preference is applied in both cases, and both values are
        // converted from dp to pixels.
        if (mUserPreferences.isNotificationButtonsLeft()) {
            contentView.setViewPadding(R.id.containerCenter, CommonHelper.dpToPx(context, paddingButtons), CommonHelper.dpToPx(context, mUserPreferences.getNotificationTopPadding()), 0, 0);
        } else {
            contentView.setViewPadding(R.id.containerCenter, 0, CommonHelper.dpToPx(context, mUserPreferences.getNotificationTopPadding()), CommonHelper.dpToPx(context, paddingButtons), 0);
        }

        // Returns the step count exactly as received; only buildWorkoutViews returns an adjusted
        // count.
        return new Object[]{contentView, status, stepsData};
    }

    // ── Shared workout-view builder ──────────────────────────────────────────

    /**
     * Builds the workout-specific base view (time, duration, buttons) and
     * returns it together with the status text and the effective step count.
     *
     * @return an {@code Object[]} of {@code [RemoteViews views, String statusText, int stepsCount]}
     *         or {@code null} if the layout is not a valid container layout.
     */
    public static Object[] buildWorkoutViews(Context context, BLEManager mBLEManager, UserPreferences mUserPreferences,
                                               Class mainActivityClass,
                                               int stepsData, int hrData, boolean whiteTheme, boolean lightTheme) {
        // Workout variant of the base layout. It has no battery, weather or action buttons, only
        // the elapsed time and stop/pause controls. It uses the same return shape so
        // buildNotification can treat both alike.
        RemoteViews contentView;
        // Elapsed seconds minus paused seconds. For example, 330 seconds since the workout start
        // with 30 paused gives 300, which is passed to CommonHelper.formatSeconds.
        String time = CommonHelper.formatSeconds((int) ((TimeUtils.currentTimeMillis() - mUserPreferences.getWorkoutStartTime()) / 1000) - mUserPreferences.getWorkoutPausedSeconds(), context);
        // Steps are counted from the step total saved at workout start. 5200 now against 5000 at
        // start gives 200, and a total below the start value is clamped to 0.
        int currentSteps = stepsData - mUserPreferences.getWorkoutStartSteps();
        if (currentSteps < 0) currentSteps = 0;

        String status;
        // The status always starts with the time. Distance mode adds the workout distance from the
        // BLEManager, which is 0 when there is no manager; count mode adds the workout-relative
        // steps with the steps string. With steps hidden, the status is the time alone.
        if (!mUserPreferences.isNotificationStepsHidden()) {
            if (mUserPreferences.getNotificationStepsMode() == 1) {
                int steps = 0;
                if (mBLEManager != null)
                    steps = mBLEManager.getWorkoutDistance();
                status = StringHelper.builder(time, " - ").append(CommonHelper.formatDistanceString(steps, mUserPreferences.getDistanceUnit(), context, Locale.getDefault(), true, false)).toString();
            } else {
                status = QueryFactory.appendStringTo(context, R.string.steps, new StringBuilder(time).append(" - ").append(currentSteps).append(" "));
            }
        } else {
            status = time;
        }

        // Unlike the base layout, heart rate is appended after the time and steps rather than put
        // in front.
        if (hrData > 0)
            status = QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder(status).append(" - ").append(hrData).append(" "));

        // Two layouts only: the workout layout has no small variant, and the same theme-0 plus
        // needsExtraPermission test picks the alternative. An invalid layout returns null, as in
        // buildBaseViews.
        if (mUserPreferences.getNotificationTheme() == 0 && UiUtils.needsExtraPermission(context)) {
            if (NotificationHelper.isContainerLayout(R.layout.notification_workout_custom_android, context)) {
                contentView = new RemoteViews(context.getPackageName(), R.layout.notification_workout_custom_android);
            } else {
                AppLogger.log("Invalid layout");
                return null;
            }
        } else {
            if (NotificationHelper.isContainerLayout(R.layout.notification_workout_custom, context)) {
                contentView = new RemoteViews(context.getPackageName(), R.layout.notification_workout_custom);
            } else {
                AppLogger.log("Invalid layout");
                return null;
            }
        }

        String initialMargin = "";
        for (int i = 0; i < mUserPreferences.getNotificationInitialMargin(); i++) {
            initialMargin += " ";
        }
        contentView.setTextViewText(R.id.initialMargin, initialMargin);

        contentView.setTextViewText(R.id.textViewNotificationTime, time);

        // The pause button shows a play icon while the workout is paused and a pause icon
        // otherwise, in every theme. Alpha is 255 for white, 160 for light and left unset for
        // grey.
        if (whiteTheme) {
            contentView.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.white));
            contentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_white);
            if (mUserPreferences.isWorkoutPaused())
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_white);
            else
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_white);
            contentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.app_repeat);
            try {
                contentView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 255);
                contentView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 255);
            } catch (Exception ignored) {
            }
        } else if (lightTheme) {
            contentView.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.notificationTextDefault));
            contentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop);
            if (mUserPreferences.isWorkoutPaused())
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play);
            else
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause);
            contentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
            try {
                contentView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 160);
                contentView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 160);
            } catch (Exception ignored) {
            }
        } else {
            contentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_grey);
            if (mUserPreferences.isWorkoutPaused())
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_grey);
            else
                contentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_grey);
            contentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
        }

        // Stop and pause both open the main activity with an "action" extra instead of sending a
        // broadcast. CLEAR_TOP with SINGLE_TOP lets an existing instance at the top receive the
        // intent instead of a new one being created. Request codes 25 and 37 keep the two
        // PendingIntents apart, since extras do not make intents distinct.
        Intent intentStop = CommonHelper.createIntentForClass(context, mainActivityClass);
        intentStop.setAction(Intent.ACTION_MAIN);
        intentStop.addCategory(Intent.CATEGORY_LAUNCHER);
        intentStop.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentStop.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
        PendingIntent pendingIntentStop = PendingIntent.getActivity(context, 25,
                intentStop, CommonHelper.getPendingIntentFlags());

        Intent intentPause = CommonHelper.createIntentForClass(context, mainActivityClass);
        intentPause.setAction(Intent.ACTION_MAIN);
        intentPause.addCategory(Intent.CATEGORY_LAUNCHER);
        intentPause.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentPause.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
        PendingIntent pendingIntentPause = PendingIntent.getActivity(context, 37,
                intentPause, CommonHelper.getPendingIntentFlags());

        contentView.setOnClickPendingIntent(R.id.notificationBtnWorkoutStop, pendingIntentStop);
        contentView.setOnClickPendingIntent(R.id.notificationBtnWorkoutPause, pendingIntentPause);

        // Returns currentSteps, not the raw total, so buildNotification's step display and
        // progress use the workout-relative count.
        return new Object[]{contentView, status, currentSteps};
    }

    // ── buildNotification ────────────────────────────────────────────────────

    /**
     * Builds and returns a {@code Notification} based on the current user preferences,
     * BLE connection status, and current activity/workout state.
     *
     * @param context       the application context
     * @param mBLEManager   the current {@link BLEManager} instance (may be {@code null})
     * @param statusMessage an optional custom status message to display as the title
     * @return an {@code Object[]} containing {@code [Notification notification, RemoteViews contentViews]}
     */
    public final Object[] buildNotification(Context context, BLEManager mBLEManager, String statusMessage) {
        // spareBitmap is a one-pixel bitmap in the custom background colour, built once and kept
        // on the helper. When background mode is 0 nothing is stored, so the check runs again on
        // the next call. This method never clears it once set, so a cached colour stays until
        // something else resets the field.
        if (helper.spareBitmap == null) {
            UserPreferences profile = UserPreferences.getInstance(context);
            helper.spareBitmap = null;
            if (profile != null && profile.getNotificationBackgroundMode() > 0) {
                int color = profile.getNotificationBackgroundColor();
                Bitmap squareBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas squareCanvas = new Canvas(squareBitmap);
                Paint paint = new Paint();
                paint.setColor(color);
                squareCanvas.drawRect(0, 0, 1, 1, paint);
                helper.spareBitmap = squareBitmap;
            }
        }

        // Called before any of the string lookups below.
        UiUtils.applyLanguageLocale(context);

        RemoteViews contentView = null;
        Notification notification = null;
        String text = "";
        boolean whiteTheme = false;
        boolean lightTheme = false;
        int stepsData;

        UserPreferences mUserPreferences = UserPreferences.getInstance(context);

        // Theme 0 is automatic. On Android 10+ without the extra-permission case, or when the
        // vendor check passes with version 9 or higher, neither flag is set and the grey styling
        // is used. Otherwise the white theme applies only when the vendor check passes and the
        // lowercased INCREMENTAL string, spaces removed, contains none of v8–v15. For example,
        // "V12.5.1" becomes "v12.5.1", matches "v12" and keeps white off. A brand containing the
        // checked text forces white on.
        if (mUserPreferences.getNotificationTheme() == 0) {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                    && !UiUtils.needsExtraPermission(context))
                    || (CommonHelper.isXiaomiDevice() && CommonHelper.getMiuiVersion() >= 9)) {
                whiteTheme = false;
                lightTheme = false;
            } else {
                String version = android.os.Build.VERSION.INCREMENTAL.toLowerCase().replaceAll(" ", "");
                lightTheme = false;
                if (!CommonHelper.isXiaomiDevice() || version.contains("v8") || version.contains("v9")
                        || version.contains("v10") || version.contains("v11") || version.contains("v12")
                        || version.contains("v13") || version.contains("v14") || version.contains("v15")) {
                    whiteTheme = false;
                } else {
                    whiteTheme = true;
                }
                if (android.os.Build.BRAND.toLowerCase().contains("meizu")) {
                    whiteTheme = true;
                }
            }
        } else if (mUserPreferences.getNotificationTheme() == 1) {
            lightTheme = true;
            whiteTheme = false;
        } else if (mUserPreferences.getNotificationTheme() == 2) {
            whiteTheme = true;
        }

        Class mainActivityClass = UiUtils.getMainActivityClass(context);
        // Two intents for the same activity differ only in flags and the "action" extra. The
        // separate request codes 26 and 27 are what keep their PendingIntents distinct.
        Intent intentMainActivity = CommonHelper.createIntentForClass(context, mainActivityClass);
        intentMainActivity.setAction(Intent.ACTION_MAIN);
        intentMainActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntentMainActivity = PendingIntent.getActivity(context, 26,
                intentMainActivity, CommonHelper.getPendingIntentFlags());

        Intent intentMainActivityNotification = CommonHelper.createIntentForClass(context, mainActivityClass);
        intentMainActivityNotification.setAction(Intent.ACTION_MAIN);
        intentMainActivityNotification.addCategory(Intent.CATEGORY_LAUNCHER);
        intentMainActivityNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentMainActivityNotification.putExtra("action", "f3463bef-cf86-4132-8957-ab8deff68793");
        PendingIntent pendingIntentMainActivityNotification = PendingIntent.getActivity(context, 27,
                intentMainActivityNotification, CommonHelper.getPendingIntentFlags());

        // Title priority: workout paused/running first, then switch mode 3 (the fourth entry of
        // the switch_mode array, used only if the array has at least four entries). Next, when a
        // manager exists, comes the profile name if profiles are enabled, otherwise a text for
        // connection state 1, 2 or 0. The short app name stays when none of these apply, including
        // any other connection state.
        String status = context.getString(R.string.app_name_short);
        if (mUserPreferences.isWorkoutRunning()) {
            if (mUserPreferences.isWorkoutPaused())
                status = context.getString(R.string.main_bottom_workout_paused);
            else
                status = context.getString(R.string.main_bottom_workout_running);
        } else if (mUserPreferences.getSwitchMode() == 3) {
            String[] switchModes = context.getResources().getStringArray(R.array.switch_mode);
            if (switchModes.length >= 4) {
                status = switchModes[3];
            }
        } else if (mBLEManager != null) {
            if (mUserPreferences.isProfilesEnabled()) {
                status = mUserPreferences.getCurrentProfileName();
            } else if (mBLEManager.getConnectionState() == 1) {
                status = context.getString(R.string.notification_status_connected);
            } else if (mBLEManager.getConnectionState() == 2) {
                status = context.getString(R.string.notification_status_connecting);
            } else if (mBLEManager.getConnectionState() == 0) {
                status = context.getString(R.string.notification_status_disconnected);
            }
        }

        int battery, hrData, activityScore;

        // Stats come back by index: 0 battery, 1 steps, 2 heart rate, 3 activity score.
        int[] savedStats = NotificationHelper.loadSavedStats(context);
        battery = savedStats[0];
        stepsData = savedStats[1];
        hrData = savedStats[2];
        activityScore = savedStats[3];

        // Everything that touches contentView is inside this try. If a view builder returns null,
        // indexing result throws and control goes to the plain fallback in the catch, as it does
        // for any other exception here.
        try {
            if (!mUserPreferences.isWorkoutRunning()) {
                Object[] result = buildBaseViews(context, mBLEManager, mUserPreferences, stepsData, hrData, activityScore,
                        battery, whiteTheme, lightTheme);
                contentView = (RemoteViews) result[0];
                text = (String) result[1];
                stepsData = (int) result[2];
            } else {
                Object[] result = buildWorkoutViews(context, mBLEManager, mUserPreferences, mainActivityClass,
                        stepsData, hrData, whiteTheme, lightTheme);
                contentView = (RemoteViews) result[0];
                text = (String) result[1];
                stepsData = (int) result[2];
            }

            // The title chosen above is passed to NotificationHelper.buildStatusText, and a
            // non-empty statusMessage from the caller then replaces whatever that returns.
            status = NotificationHelper.buildStatusText(context, mBLEManager, mUserPreferences, status);

            if (statusMessage != null && !statusMessage.isEmpty())
                status = statusMessage;

            // Connection state is read once and reused for the small icon below
            int connectionState = -1;
            if (mBLEManager != null) {
                connectionState = mBLEManager.getConnectionState();
                // State 1 shows the icon at full alpha, state 2 shows it dimmed to 110 of 255, and
                // state 0 swaps in the disabled icon; other states change nothing.
                if (connectionState == 1) {
                    contentView.setViewVisibility(R.id.icon, View.VISIBLE);
                    contentView.setViewVisibility(R.id.iconDisabled, View.GONE);
                    contentView.setInt(R.id.icon, "setImageAlpha", 255);
                } else if (connectionState == 2) {
                    contentView.setViewVisibility(R.id.icon, View.VISIBLE);
                    contentView.setViewVisibility(R.id.iconDisabled, View.GONE);
                    contentView.setInt(R.id.icon, "setImageAlpha", 110);
                } else if (connectionState == 0) {
                    contentView.setViewVisibility(R.id.icon, View.GONE);
                    contentView.setViewVisibility(R.id.iconDisabled, View.VISIBLE);
                }
            }

            if (mUserPreferences.getNotificationIconMode() == 3) {
                contentView.setImageViewResource(R.id.icon, R.drawable.baseline_watch_24);
                contentView.setImageViewResource(R.id.iconDisabled, R.drawable.baseline_watch_24);
            }

            contentView.setTextViewText(R.id.title, status);

            // The title and heart, steps and score text are coloured only for the white and light
            // themes; the grey theme keeps layout colours. In light mode the title is black while
            // the other text uses notificationTextDefault.
            if (whiteTheme) {
                contentView.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.white));
                contentView.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.white));
                contentView.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.steps);
                contentView.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.white));
                int color = ContextCompat.getColor(context, R.color.white);
                try {
                    contentView.setTextColor(R.id.textViewNotificationActivityScore, color);
                } catch (Throwable ignored) {}
            } else if (lightTheme) {
                contentView.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.black));
                contentView.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.notificationTextDefault));
                contentView.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.notif_steps);
                contentView.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.notificationTextDefault));
                int color = ContextCompat.getColor(context, R.color.notificationTextDefault);
                try {
                    contentView.setTextColor(R.id.textViewNotificationActivityScore, color);
                } catch (Throwable ignored) {}
            }
            // The watch icon from mode 3 is tinted black in the light theme and white in every
            // other theme, including grey.
            if (mUserPreferences.getNotificationIconMode() == 3) {
                int iconColor = lightTheme ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.white);
                contentView.setInt(R.id.icon, "setColorFilter", iconColor);
                contentView.setInt(R.id.iconDisabled, "setColorFilter", iconColor);
            }

            contentView.setOnClickPendingIntent(R.id.icon, pendingIntentMainActivity);
            contentView.setOnClickPendingIntent(R.id.containerCenter, pendingIntentMainActivity);
            // The customize hint is hidden once the user has dismissed it, picked an explicit
            // theme or set a background. Otherwise tapping it opens the main activity with its own
            // "action" extra.
            if (mUserPreferences.isNotificationCustomizeHintHidden() || mUserPreferences.getNotificationTheme() > 0 || mUserPreferences.getNotificationBackgroundMode() > 0) {
                contentView.setViewVisibility(R.id.containerNotificationCustomizeColor, View.GONE);
            } else {
                contentView.setOnClickPendingIntent(R.id.containerNotificationCustomizeColor, pendingIntentMainActivityNotification);
            }

            // A battery of 1–10 overrides any chosen background with a freshly drawn one-pixel
            // low-battery colour. Mode 1 uses the cached spareBitmap when it exists, and
            // everything else clears the image with null. A battery of 0 does not count as low
            // here.
            if (battery > 0 && battery <= 10) {
                int bgColor = ContextCompat.getColor(context, R.color.backgroundNotificationBatteryLow);
                Bitmap squareBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas squareCanvas = new Canvas(squareBitmap);
                Paint paint = new Paint();
                paint.setColor(bgColor);
                squareCanvas.drawRect(0, 0, 1, 1, paint);
                contentView.setImageViewBitmap(R.id.notificationContainer, squareBitmap);
            } else if (mUserPreferences.getNotificationBackgroundMode() == 1 && helper.spareBitmap != null) {
                contentView.setImageViewBitmap(R.id.notificationContainer, helper.spareBitmap);
            } else {
                contentView.setImageViewBitmap(R.id.notificationContainer, null);
            }

            // A heart rate above 0 shows the value with either the enabled or the disabled heart
            // image, following isHeartMonitorEnabled. Zero hides all four heart views.
            if (hrData > 0) {
                contentView.setTextViewText(R.id.textViewNotificationHeart, String.valueOf(hrData));

                if (mUserPreferences.isHeartMonitorEnabled()) {
                    contentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                    contentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.VISIBLE);
                } else {
                    contentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.VISIBLE);
                    contentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                }

                contentView.setViewVisibility(R.id.textViewNotificationHeart, View.VISIBLE);
                contentView.setViewVisibility(R.id.separatorNotificationHeart, View.VISIBLE);
            } else {
                contentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                contentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                contentView.setViewVisibility(R.id.textViewNotificationHeart, View.GONE);
                contentView.setViewVisibility(R.id.separatorNotificationHeart, View.GONE);
            }

            if (activityScore > 0 && mUserPreferences.isActivityScoreEnabled() && !mUserPreferences.isNotificationActivityScoreHidden()) {
                contentView.setTextViewText(R.id.textViewNotificationActivityScore, String.valueOf(activityScore));

                contentView.setViewVisibility(R.id.imageViewNotificationActivityScore, View.VISIBLE);
                contentView.setViewVisibility(R.id.textViewNotificationActivityScore, View.VISIBLE);
                contentView.setViewVisibility(R.id.separatorNotificationActivityScore, View.VISIBLE);
            } else {
                contentView.setViewVisibility(R.id.imageViewNotificationActivityScore, View.GONE);
                contentView.setViewVisibility(R.id.textViewNotificationActivityScore, View.GONE);
                contentView.setViewVisibility(R.id.separatorNotificationActivityScore, View.GONE);
            }
            // In distance mode during a workout the distance comes from the manager, or is 0
            // without one; outside a workout it is computed from today's steps. Count mode shows
            // stepsData, which buildWorkoutViews made relative to the workout start. The distance
            // value is reused below for workout progress.
            int steps = 0;
            if (mUserPreferences.getNotificationStepsMode() == 1) {
                if (mUserPreferences.isWorkoutRunning()) {
                    if (mBLEManager != null)
                        steps = mBLEManager.getWorkoutDistance();
                } else {
                    steps = new StepsData(System.currentTimeMillis(), stepsData, false).calcDistanceSteps(mUserPreferences);
                }
                contentView.setTextViewText(R.id.textViewNotificationSteps,
                        CommonHelper.formatDistanceString(steps, mUserPreferences.getDistanceUnit(), context, Locale.getDefault(), true, false));
            } else {
                contentView.setTextViewText(R.id.textViewNotificationSteps, String.valueOf(stepsData));
                steps = 0;
            }

            // Outside a workout the ring compares steps with the daily goal. During a workout,
            // WorkoutHelper supplies a percentage that is drawn against a maximum of 100.
            if (!mUserPreferences.isWorkoutRunning()) {
                contentView.setImageViewBitmap(R.id.imageViewNotificationSteps,
                        helper.createProgressBitmap(context, stepsData, mUserPreferences.getStepsGoal()));
            } else {
                contentView.setImageViewBitmap(R.id.imageViewNotificationSteps,
                        helper.createProgressBitmap(context, WorkoutHelper.getInstance().getProgressPercent(mBLEManager, stepsData, steps), 100));
            }

            // Runs after the steps text and bitmap are set, so the values are still written but
            // not shown.
            if (mUserPreferences.isNotificationStepsHidden()) {
                contentView.setViewVisibility(R.id.imageViewNotificationSteps, View.GONE);
                contentView.setViewVisibility(R.id.textViewNotificationSteps, View.GONE);
            }

            // The channel is created before each builder, so the "Service" channel ID already
            // exists when the notification is built.
            NotificationHelper.createServiceChannel(context, mUserPreferences);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Service")
                    .setContent(contentView);

            // Small icon modes: 1 transparent, 2 running figure, 3 watch. Any other mode picks a
            // battery icon from the connection state (-1 without a manager) and battery level.
            if (mUserPreferences.getNotificationIconMode() == 1) {
                notificationBuilder.setSmallIcon(R.drawable.trasp);
            } else if (mUserPreferences.getNotificationIconMode() == 2) {
                notificationBuilder.setSmallIcon(R.drawable.running);
            } else if (mUserPreferences.getNotificationIconMode() == 3) {
                notificationBuilder.setSmallIcon(R.drawable.baseline_watch_24);
            } else {
                notificationBuilder.setSmallIcon(NotificationHelper.getBatteryIconRes(connectionState, battery));
            }

            // Minimum priority applies only when no workout is running and high priority is off.
            // Otherwise default priority is used, with public lockscreen visibility.
            if (!mUserPreferences.isWorkoutRunning() && !mUserPreferences.isNotificationHighPriority()) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationBuilder.setVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            }
            notificationBuilder.setOngoing(true);
            // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once
            // instead of applying the newer platforms' short deferral for foreground-service
            // notifications.
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

            notification = notificationBuilder.build();
        } catch (Exception ex) {
            // The fallback uses a standard title and text from status and text as they stood when
            // the exception was thrown. Both may still hold earlier values, such as the title from
            // before buildStatusText and an empty text.
            NotificationHelper.createServiceChannel(context, mUserPreferences);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Service")
                    .setContentTitle(status)
                    .setSmallIcon(R.drawable.running)
                    .setContentIntent(pendingIntentMainActivity)
                    .setContentText(text);

            // Here mode 2 and any unlisted mode both end up with the running icon set in the
            // builder chain; there is no battery icon variant.
            if (mUserPreferences.getNotificationIconMode() == 1) {
                notificationBuilder.setSmallIcon(R.drawable.trasp);
            } else if (mUserPreferences.getNotificationIconMode() == 3) {
                notificationBuilder.setSmallIcon(R.drawable.baseline_watch_24);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.running);
            }

            if (!mUserPreferences.isWorkoutRunning() && !mUserPreferences.isNotificationHighPriority()) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationBuilder.setVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            }
            notificationBuilder.setOngoing(true);
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

            // If even the plain build throws, notification stays null.
            try {
                notification = notificationBuilder.build();
            } catch (Exception ex3) {
            }
        }

        // The returned notification can be null. contentView is null when the layout failed, or it
        // may be a partly configured view when a later step threw.
        return new Object[]{notification, contentView};
    }
}
