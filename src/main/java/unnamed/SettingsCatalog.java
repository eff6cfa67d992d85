/*
 * Holds a fixed static catalog of settings: eight categories and 43 groups. Each group names its
 * category by key and carries a page index, title, summary and icon resources, a word string, and
 * the view ids it covers. Lookups walk these lists linearly: findCategory maps a category key to
 * its entry, findSearchTargetId picks one view inside a group for a query, and getGroupViewIds and
 * getPageAnchorIds flatten the groups of one page index into view-id arrays. Both lists are built
 * once during class initialization and can't be altered through these references.
 */
package unnamed;

import com.mc.miband1.R;

import java.util.Collections;

import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so the class is used through its name and keeps no per-instance state.
 */
public abstract class SettingsCatalog {
    /**
     * Eight categories in this order: watch, notifications, workouts, sync, app, notify_bar, data,
     * advanced. Each takes a key, a title and a summary string resource, and an icon drawable. The
     * key is what findCategory matches and what the second argument of every SettingsGroup refers
     * to. Renaming a key here without changing the groups that name it leaves those groups
     * pointing at no entry. unmodifiableList over Arrays.asList makes set, add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<SettingsCategory> categories = Collections.unmodifiableList(Arrays.asList(new SettingsCategory("watch", R.string.settings_category_watch_connection, R.string.settings_category_watch_connection_summary, R.drawable.setting_bluetooth), new SettingsCategory("notifications", R.string.main_tab_notifications, R.string.settings_category_notifications_summary, R.drawable.ic_notifications_black_24dp), new SettingsCategory("workouts", R.string.settings_category_health_workouts, R.string.settings_category_health_workouts_summary, R.drawable.main_workouts), new SettingsCategory("sync", R.string.settings_category_sync_integrations, R.string.settings_category_sync_integrations_summary, R.drawable.drawer_sync), new SettingsCategory("app", R.string.settings_category_app_interface, R.string.settings_category_app_interface_summary, R.drawable.menu_settings), new SettingsCategory("notify_bar", R.string.settings_notification_bar, R.string.settings_category_notify_bar_summary, R.drawable.main_notif), new SettingsCategory("data", R.string.settings_category_data_backup, R.string.settings_category_data_backup_summary, R.drawable.settings_imp_exp), new SettingsCategory("advanced", R.string.settings_category_advanced, R.string.settings_category_advanced_summary, R.drawable.settings_performance)));
    /**
     * 43 groups, each built from its own key, the key of its category, a page index, title,
     * summary and icon resources, a lower-case word string and the ids of the views it covers. The
     * page index doesn't follow the category: the watch groups use 0 and 6, and the sync groups
     * use 0, 4 and 6. By index the list holds 10 groups on 0, 5 on 1, one on 2, 8 on 3, 6 on 4, 5
     * on 5 and 8 on 6. Within one index, list order is the order in which getGroupViewIds and
     * getPageAnchorIds emit ids, so moving an entry reorders their output.
     */
    public static final java.util.List<unnamed.SettingsGroup> settingGroups = Collections.unmodifiableList(java.util.Arrays.asList(new unnamed.SettingsGroup("watch_device_pairing", "watch", 0, com.mc.miband1.R.string.settings_group_watch_device,com.mc.miband1.R.string.settings_group_watch_device_summary, com.mc.miband1.R.drawable.ic_baseline_account_circle_24, "watch band pairing mac authentication key",
                new int[]{com.mc.miband1.R.id.relativeMAC, com.mc.miband1.R.id.relativeAuthKey}),
            new unnamed.SettingsGroup("watch_official_app", "watch", 0, com.mc.miband1.R.string.settings_group_watch_official,com.mc.miband1.R.string.settings_group_watch_official_summary, com.mc.miband1.R.drawable.icon_app_generic, "mi fitness official app conflict",
                new int[]{com.mc.miband1.R.id.relativeMiFitInstalledForce}),
                new unnamed.SettingsGroup("watch_power_autostart", "watch", 6, com.mc.miband1.R.string.settings_group_watch_power,com.mc.miband1.R.string.settings_group_watch_power_summary, com.mc.miband1.R.drawable.setting_savebattery, "battery power autostart startup mi fit",
                new int[]{com.mc.miband1.R.id.relativeMiFitAutostart, com.mc.miband1.R.id.relativePowerMode, com.mc.miband1.R.id.relativeAutoStart}),
                new unnamed.SettingsGroup("watch_connection", "watch", 6, com.mc.miband1.R.string.settings_group_watch_connection,com.mc.miband1.R.string.settings_group_watch_connection_summary, com.mc.miband1.R.drawable.setting_bluetooth, "reconnect reconnecting connection retry stable",
                new int[]{com.mc.miband1.R.id.relativeUnmanageConnection}),
                new unnamed.SettingsGroup("watch_bluetooth", "watch", 6, com.mc.miband1.R.string.settings_group_watch_bluetooth,com.mc.miband1.R.string.settings_group_watch_bluetooth_summary, com.mc.miband1.R.drawable.bluetooth_force, "bluetooth automatic",
                new int[]{com.mc.miband1.R.id.relativeAutoEnableBluetoothAll}),
                new unnamed.SettingsGroup("notifications_help", "notifications", 3, com.mc.miband1.R.string.settings_group_notifications_help,com.mc.miband1.R.string.settings_group_notifications_help_summary, com.mc.miband1.R.drawable.help, "notification self check missing",
                new int[]{com.mc.miband1.R.id.relativeNotificationsHelp}),
                new unnamed.SettingsGroup("notifications_general", "notifications", 3, com.mc.miband1.R.string.health_meal_general,com.mc.miband1.R.string.settings_group_notifications_general_summary, com.mc.miband1.R.drawable.app_vibrationmode, "vibration icons alternative force delay firmware",
                new int[]{com.mc.miband1.R.id.relativeCustomizeIcons, com.mc.miband1.R.id.relativeStratosNotificationAlternative, com.mc.miband1.R.id.relativeNotificationVibrationDefault, com.mc.miband1.R.id.relativeForceNotificationTextMode, com.mc.miband1.R.id.relativeForceMode, com.mc.miband1.R.id.relativeNotificationTextMultipleDelay, com.mc.miband1.R.id.relativeModdedFirmware, com.mc.miband1.R.id.relativeModdedFirmwareSettings}),
                new unnamed.SettingsGroup("notifications_text", "notifications", 3, com.mc.miband1.R.string.notification_text,com.mc.miband1.R.string.settings_group_notifications_text_summary, com.mc.miband1.R.drawable.app_length, "rtl right left uppercase transliteration emoji clean text",
                new int[]{com.mc.miband1.R.id.relativeReplaceText, com.mc.miband1.R.id.relativeUpperCaseText, com.mc.miband1.R.id.relativeTransliterationText, com.mc.miband1.R.id.relativeRTLText, com.mc.miband1.R.id.relativeCleanUpText}),
                new unnamed.SettingsGroup("notifications_quiet", "notifications", 3, com.mc.miband1.R.string.settings_group_notifications_quiet,com.mc.miband1.R.string.settings_group_notifications_quiet_summary, com.mc.miband1.R.drawable.setting_sleeptime, "sleep silent time weekend",
                new int[]{com.mc.miband1.R.id.relativeSleepingTime, com.mc.miband1.R.id.relativeSleepingTimeContainer, com.mc.miband1.R.id.relativeAdditionalSilentTime, com.mc.miband1.R.id.relativeAdditionalSilentTimeContainer, com.mc.miband1.R.id.relativeSleepingTimeWeekend, com.mc.miband1.R.id.relativeSleepingTimeWeekendContainer, com.mc.miband1.R.id.relativeAdditionalSilentTimeWeekend, com.mc.miband1.R.id.relativeAdditionalSilentTimeWeekendContainer}),
                new unnamed.SettingsGroup("notifications_filters", "notifications", 3, com.mc.miband1.R.string.settings_group_notifications_filters,com.mc.miband1.R.string.settings_group_notifications_filters_summary, com.mc.miband1.R.drawable.app_filter, "ignore filters exception zen dnd do not disturb non disturbare ring vibrate screen allowed",
                new int[]{com.mc.miband1.R.id.relativeAlwaysAllowedNames, com.mc.miband1.R.id.relativeFilterNotificationImportance, com.mc.miband1.R.id.relativeZenMode, com.mc.miband1.R.id.relativeIgnoreRingMode, com.mc.miband1.R.id.relativeIgnoreVibrateMode, com.mc.miband1.R.id.relativeIgnoreSilenceMode, com.mc.miband1.R.id.relativeIgnoreAllNotificationSmart, com.mc.miband1.R.id.relativeIgnoreAllNotificationScreenOn}),
                new unnamed.SettingsGroup("notifications_reminders", "notifications", 3, com.mc.miband1.R.string.main_tab_reminders,com.mc.miband1.R.string.settings_group_notifications_reminders_summary, com.mc.miband1.R.drawable.app_repeat, "remind reminder unlock",
                new int[]{com.mc.miband1.R.id.relativeRemindScreenOn, com.mc.miband1.R.id.relativeContinueRemindAfterUnlock}),
                new unnamed.SettingsGroup("notifications_dismissal", "notifications", 3, com.mc.miband1.R.string.settings_group_notifications_dismissal,com.mc.miband1.R.string.settings_group_notifications_dismissal_summary, com.mc.miband1.R.drawable.notification_dismiss, "dismiss clear phone screen watch",
                new int[]{com.mc.miband1.R.id.relativeKeepNotificationWatch, com.mc.miband1.R.id.relativeNotificationsClear, com.mc.miband1.R.id.relativeNotificationPhoneClear, com.mc.miband1.R.id.relativeTurnScreenOnWatch, com.mc.miband1.R.id.relativeTurnScreenOnNotification}),
                new unnamed.SettingsGroup("notifications_calls", "notifications", 6, com.mc.miband1.R.string.settings_group_notifications_calls,com.mc.miband1.R.string.settings_group_notifications_calls_summary, com.mc.miband1.R.drawable.app_contact_name, "call caller contact name",
                new int[]{com.mc.miband1.R.id.relativeCallerNameField}),
                new unnamed.SettingsGroup("notifications_reset", "notifications", 3, com.mc.miband1.R.string.settings_group_notifications_reset,com.mc.miband1.R.string.settings_group_notifications_reset_summary, com.mc.miband1.R.drawable.app_clearable, "reset apps notification",
                new int[]{com.mc.miband1.R.id.relativeResetAppList}),
                new unnamed.SettingsGroup("workouts_general", "workouts", 4, com.mc.miband1.R.string.settings_group_workout_general,com.mc.miband1.R.string.settings_group_workout_general_summary, com.mc.miband1.R.drawable.app_count, "workout calories duration compare",
                new int[]{com.mc.miband1.R.id.relativeZeroUnit, com.mc.miband1.R.id.relativeWorkoutCaloriesFormula, com.mc.miband1.R.id.relativeWorkoutTypeCompareMain}),
                new unnamed.SettingsGroup("workouts_map", "workouts", 4, com.mc.miband1.R.string.settings_group_workout_map,com.mc.miband1.R.string.settings_group_workout_map_summary, com.mc.miband1.R.drawable.maps, "map gps location",
                new int[]{com.mc.miband1.R.id.relativeMapPoints, com.mc.miband1.R.id.relativeMapWhiteTheme, com.mc.miband1.R.id.relativePhoneGps, com.mc.miband1.R.id.relativeWorkoutMapType}),
                new unnamed.SettingsGroup("workouts_time", "workouts", 4, com.mc.miband1.R.string.settings_group_workout_time,com.mc.miband1.R.string.settings_group_workout_time_summary, com.mc.miband1.R.drawable.time_duration, "workout time offset last sync",
                new int[]{com.mc.miband1.R.id.relativeWorkoutTimeOffset, com.mc.miband1.R.id.relativeWorkoutLastSync}),
                new unnamed.SettingsGroup("workouts_controls", "workouts", 1, com.mc.miband1.R.string.settings_group_workout_controls,com.mc.miband1.R.string.settings_group_workout_controls_summary, com.mc.miband1.R.drawable.app_ignore, "workout auto sync control confirmation secure",
                new int[]{com.mc.miband1.R.id.relativeWorkoutAutoSyncWalking, com.mc.miband1.R.id.relativeWorkoutAutoSyncExercise, com.mc.miband1.R.id.relativeDisableWorkoutSecureToggle}),
                new unnamed.SettingsGroup("sync_watch_schedule", "sync", 0, com.mc.miband1.R.string.settings_group_watch_sync_schedule,com.mc.miband1.R.string.settings_group_watch_sync_widgets_summary, com.mc.miband1.R.drawable.drawer_sync, "automatic watch sync steps sleep",
                new int[]{com.mc.miband1.R.id.relativeAutoSyncDataMiBandDay, com.mc.miband1.R.id.containerAutoSyncDataMiBandDay, com.mc.miband1.R.id.relativeAutoSyncDataMiBandMorning, com.mc.miband1.R.id.containerAutoSyncDataMiBandMorning}),
                new unnamed.SettingsGroup("sync_watch_data", "sync", 6, com.mc.miband1.R.string.settings_group_watch_data_sync,com.mc.miband1.R.string.settings_group_watch_data_sync_summary, com.mc.miband1.R.drawable.home_sync, "watch data storage synchronization",
                new int[]{com.mc.miband1.R.id.relativeSyncMiBandData}),
                new unnamed.SettingsGroup("sync_health_services", "sync", 4, com.mc.miband1.R.string.settings_group_health_services,com.mc.miband1.R.string.settings_group_health_services_summary, com.mc.miband1.R.drawable.heart_monitor, "health connect google fit mi fit",
                new int[]{com.mc.miband1.R.id.relativeSyncGoogleFit, com.mc.miband1.R.id.relativeSyncHealthConnect, com.mc.miband1.R.id.relativeSyncMiFit}),
                new unnamed.SettingsGroup("sync_simple_health", "sync", 6, com.mc.miband1.R.string.settings_group_simple_health,com.mc.miband1.R.string.settings_group_simple_health_summary, com.mc.miband1.R.drawable.heart_monitor, "simple health protocol",
                new int[]{com.mc.miband1.R.id.relativeSimpleHealthProtocol}),
                new unnamed.SettingsGroup("sync_workout_services", "sync", 4, com.mc.miband1.R.string.settings_group_workout_services,com.mc.miband1.R.string.settings_group_workout_services_summary, com.mc.miband1.R.drawable.main_workouts, "strava runalyze runkeeper",
                new int[]{com.mc.miband1.R.id.relativeSyncRunalyze, com.mc.miband1.R.id.relativeSyncStrava, com.mc.miband1.R.id.relativeSyncRunKeeper, com.mc.miband1.R.id.relativeSyncStravaGPSRemoveFix, com.mc.miband1.R.id.relativeStravaTutorial}),
                new unnamed.SettingsGroup("sync_file_exports", "sync", 4, com.mc.miband1.R.string.settings_group_file_exports,com.mc.miband1.R.string.settings_group_file_exports_summary, com.mc.miband1.R.drawable.settings_imp_exp, "tcx gpx export folder filename",
                new int[]{com.mc.miband1.R.id.relativeSyncTCX, com.mc.miband1.R.id.relativeSyncGPX, com.mc.miband1.R.id.relativeSyncFileFormatDateTime}),
                new unnamed.SettingsGroup("app_default_color", "app", 0, com.mc.miband1.R.string.settings_default_color,com.mc.miband1.R.string.settings_default_color_hint, com.mc.miband1.R.drawable.app_color, "notification color led",
                new int[]{com.mc.miband1.R.id.relativeColor}),
                new unnamed.SettingsGroup("app_language_units", "app", 0, com.mc.miband1.R.string.settings_group_language_units,com.mc.miband1.R.string.settings_group_language_units_summary, com.mc.miband1.R.drawable.setting_language, "language units distance weight calories",
                new int[]{com.mc.miband1.R.id.relativeDefaultLanguage, com.mc.miband1.R.id.relativeUnitMeasure}),
                new unnamed.SettingsGroup("app_appearance", "app", 1, com.mc.miband1.R.string.settings_group_appearance,com.mc.miband1.R.string.settings_group_appearance_summary, com.mc.miband1.R.drawable.app_color, "theme color material you weekend badge home",
                new int[]{com.mc.miband1.R.id.relativeAppTheme, com.mc.miband1.R.id.relativeAppColorTheme, com.mc.miband1.R.id.relativeMaterialYou, com.mc.miband1.R.id.relativeLauncherColorTheme, com.mc.miband1.R.id.relativeHomeTheme, com.mc.miband1.R.id.relativeHighlightWeekendDays, com.mc.miband1.R.id.relativeBetaAppVersionBadge}),
                new unnamed.SettingsGroup("app_widgets", "app", 1, com.mc.miband1.R.string.settings_group_widgets,com.mc.miband1.R.string.settings_group_widgets_appearance_summary, com.mc.miband1.R.drawable.baseline_widgets_24, "widget refresh colors",
                new int[]{com.mc.miband1.R.id.relativeAutoUpdateWidget, com.mc.miband1.R.id.relativeWidgetTheme}),
                new unnamed.SettingsGroup("app_home", "app", 2, com.mc.miband1.R.string.settings_group_home,com.mc.miband1.R.string.settings_group_home_summary, com.mc.miband1.R.drawable.main_home4, "home steps motivational heart calories",
                new int[]{com.mc.miband1.R.id.relativeHomeReorder, com.mc.miband1.R.id.relativeDisableHomeMotivational, com.mc.miband1.R.id.relativeEnableHomeStepsReset, com.mc.miband1.R.id.relativeHomeHeartMode, com.mc.miband1.R.id.relativeHomeLastWeekAvg, com.mc.miband1.R.id.relativeHomeCaloriesTotal}),
                new unnamed.SettingsGroup("app_navigation", "app", 1, com.mc.miband1.R.string.navigation,com.mc.miband1.R.string.settings_group_navigation_summary, com.mc.miband1.R.drawable.list_option, "tabs bottom bar labels shortcuts shop games",
                new int[]{com.mc.miband1.R.id.relativeDisableTabHome, com.mc.miband1.R.id.relativeDisableTabSteps, com.mc.miband1.R.id.relativeDisableTabSleep, com.mc.miband1.R.id.relativeDisableTabHeart, com.mc.miband1.R.id.relativeDisableTabWorkouts, com.mc.miband1.R.id.relativeDisableTabFitness, com.mc.miband1.R.id.relativeDisableTabNotifications, com.mc.miband1.R.id.relativeDisableTabIntegrations, com.mc.miband1.R.id.relativeDisableTabSettings, com.mc.miband1.R.id.relativeDisableTabCalories, com.mc.miband1.R.id.relativeDisableTabWeight, com.mc.miband1.R.id.relativeDisableTabActivityScore, com.mc.miband1.R.id.relativeDisableTabStress, com.mc.miband1.R.id.relativeDisableTabSpo2, com.mc.miband1.R.id.relativeDisableTabApp, com.mc.miband1.R.id.relativeDisableTabMaps, com.mc.miband1.R.id.relativeDisableTabAssistant, com.mc.miband1.R.id.relativeDisableTabCall, com.mc.miband1.R.id.relativeDisableTabReminders, com.mc.miband1.R.id.relativeDisableTabAlarms, com.mc.miband1.R.id.relativeDisableTabButton, com.mc.miband1.R.id.relativeDisableTabWatchfaces, com.mc.miband1.R.id.relativeDisableTabTools, com.mc.miband1.R.id.relativeDisableShop, com.mc.miband1.R.id.relativeDisableTabGames, com.mc.miband1.R.id.relativeDisableTabHelp, com.mc.miband1.R.id.relativeDisableTabBackPosture, com.mc.miband1.R.id.relativeDisableUIBottomBar, com.mc.miband1.R.id.relativeHideBottomNavigationLabels, com.mc.miband1.R.id.relativeRestoreShortcutsLite}),
                new unnamed.SettingsGroup("app_behavior", "app", 1, com.mc.miband1.R.string.settings_group_interface_behavior,com.mc.miband1.R.string.settings_group_interface_behavior_summary, com.mc.miband1.R.drawable.setting_screen, "rotation effects snackbar simple lite save confirmation custom settings",
                new int[]{com.mc.miband1.R.id.relativeSimpleUIMode, com.mc.miband1.R.id.relativeDisableScreenRotation, com.mc.miband1.R.id.relativeDisableUIEffects, com.mc.miband1.R.id.relativeDisableSaveConfirmation, com.mc.miband1.R.id.relativeDisableSnackbar, com.mc.miband1.R.id.relativeNotifyLite}),
                new unnamed.SettingsGroup("notifybar_background", "notify_bar", 5, com.mc.miband1.R.string.settings_group_notify_bar_background,com.mc.miband1.R.string.settings_group_notify_bar_background_summary, com.mc.miband1.R.drawable.baseline_power_settings_new_24, "foreground service android notification",
                new int[]{com.mc.miband1.R.id.relativeForegroundService, com.mc.miband1.R.id.relativeNotifyAndroidBar}),
                new unnamed.SettingsGroup("notifybar_style", "notify_bar", 5, com.mc.miband1.R.string.settings_group_notify_bar_style,com.mc.miband1.R.string.settings_group_notify_bar_style_summary, com.mc.miband1.R.drawable.app_color, "notification icon style layout colors background padding rtl",
                new int[]{com.mc.miband1.R.id.relativeNotificationIconStyle, com.mc.miband1.R.id.relativeStandardNotification, com.mc.miband1.R.id.relativeNotificationSmallModeS, com.mc.miband1.R.id.relativeNotificationSmallMode, com.mc.miband1.R.id.relativeNotificationTheme, com.mc.miband1.R.id.relativeNotificationBackground, com.mc.miband1.R.id.relativeNotificationPaddingTop, com.mc.miband1.R.id.relativeNotificationPaddingStart, com.mc.miband1.R.id.relativeNotificationRTL}),
                new unnamed.SettingsGroup("notifybar_tiles", "notify_bar", 5, com.mc.miband1.R.string.settings_group_notify_bar_tiles,com.mc.miband1.R.string.settings_group_notify_bar_tiles_summary, com.mc.miband1.R.drawable.notif_steps, "tiles steps weather battery",
                new int[]{com.mc.miband1.R.id.relativeTilesHint, com.mc.miband1.R.id.relativeNotificationStepsMode, com.mc.miband1.R.id.relativeNotificationHideSteps, com.mc.miband1.R.id.relativeNotificationHideWeather, com.mc.miband1.R.id.relativeNotificationHideBattery}),
                new unnamed.SettingsGroup("notifybar_buttons", "notify_bar", 5, com.mc.miband1.R.string.settings_group_notify_bar_buttons,com.mc.miband1.R.string.settings_group_notify_bar_buttons_summary, com.mc.miband1.R.drawable.notif_button_drawable, "buttons actions heart reconnect profiles",
                new int[]{com.mc.miband1.R.id.relativeNotificationHideMode, com.mc.miband1.R.id.relativeNotificationHideHeart, com.mc.miband1.R.id.relativeNotificationHeartMode, com.mc.miband1.R.id.relativeNotificationHideButton, com.mc.miband1.R.id.relativeNotificationHideBTReconnect, com.mc.miband1.R.id.relativeNotificationBtnProfiles}),
                new unnamed.SettingsGroup("notifybar_behavior", "notify_bar", 5, com.mc.miband1.R.string.behavior,com.mc.miband1.R.string.settings_group_notify_bar_behavior_summary, com.mc.miband1.R.drawable.notif_normal_mode, "priority visibility always",
                new int[]{com.mc.miband1.R.id.relativeNotificationShowAlways}),
                new unnamed.SettingsGroup("data_auto_backup", "data", 0, com.mc.miband1.R.string.settings_group_auto_backup,com.mc.miband1.R.string.settings_group_auto_backup_summary, com.mc.miband1.R.drawable.settings_imp_exp, "automatic backup local folder",
                new int[]{com.mc.miband1.R.id.relativeAutoBackup, com.mc.miband1.R.id.containerAutoBackupDetails}),
                new unnamed.SettingsGroup("data_gdrive", "data", 0, com.mc.miband1.R.string.settings_group_gdrive_backup,com.mc.miband1.R.string.settings_group_gdrive_backup_summary, com.mc.miband1.R.drawable.cloud, "google drive backup",
                new int[]{com.mc.miband1.R.id.relativeBackupGDrive}),
                new unnamed.SettingsGroup("data_import_export", "data", 0, com.mc.miband1.R.string.settings_group_import_export,com.mc.miband1.R.string.settings_group_import_export_summary, com.mc.miband1.R.drawable.settings_imp_exp, "import export restore backup",
                new int[]{com.mc.miband1.R.id.relativeExportBackup, com.mc.miband1.R.id.relativeImportBackup}),
                new unnamed.SettingsGroup("data_management", "data", 0, com.mc.miband1.R.string.settings_group_data_management,com.mc.miband1.R.string.settings_group_data_management_summary, com.mc.miband1.R.drawable.app_clearable, "reset delete data logs fitness",
                new int[]{com.mc.miband1.R.id.relativeManageData}),
                new unnamed.SettingsGroup("data_accounts", "data", 0, com.mc.miband1.R.string.settings_group_accounts,com.mc.miband1.R.string.settings_group_accounts_summary, com.mc.miband1.R.drawable.ic_baseline_account_circle_24, "accounts google fit strava",
                new int[]{com.mc.miband1.R.id.relativeDeleteAccounts}),
                new unnamed.SettingsGroup("advanced_options", "advanced", 6, com.mc.miband1.R.string.settings_category_advanced,com.mc.miband1.R.string.settings_category_advanced_summary, com.mc.miband1.R.drawable.menu_settings, "button custom values settings",
                new int[]{com.mc.miband1.R.id.relativeButtonMode, com.mc.miband1.R.id.relativeCustomValues}),
                new unnamed.SettingsGroup("advanced_logs", "advanced", 6, com.mc.miband1.R.string.settings_group_logs,com.mc.miband1.R.string.settings_group_logs_summary, com.mc.miband1.R.drawable.settings_performance, "logs diagnostics smartwatch",
                new int[]{com.mc.miband1.R.id.relativeSaveNotifyLog, com.mc.miband1.R.id.relativeSyncMiBandLog, com.mc.miband1.R.id.relativeSyncZeppOSChipLog, com.mc.miband1.R.id.relativeZeppOSLogCapture})));

    /**
     * Linear scan over the eight categories comparing keys with equals, so matching is exact and
     * case-sensitive. For example "watch" finds the first entry, while "Watch" or "notifybar" give
     * null. A null key also gives null rather than throwing.
     */
    public static unnamed.SettingsCategory findCategory(java.lang.String s) {
        if (s == null) {
            return null;
        }
        // The first category whose key equals s wins; the eight keys are distinct, so at most one
        // can match.
        for (unnamed.SettingsCategory category : categories) {
            // category.key is the receiver, so a category with a null key would throw
            // NullPointerException; all eight keys here are non-null literals.
            if (category.key.equals(s)) {
                return category;
            }
        }
        // Reached for any key not in the list, for example a group key such as "watch_connection".
        return null;
    }

    // Picks the view to jump to inside a group for a search query, or 0 for none.
    public static int findSearchTargetId(unnamed.SettingsGroup settingsGroup, java.lang.String s) {
        // settingsGroup must be non-null, since its key is read before the null test on the query.
        // Only the key decides which branch can fire; the title, page and viewIds play no part.
        java.lang.String str = settingsGroup.key;
        // A null query selects no view and returns 0, the same as a query that matches nothing.
        if (s == null) {
            return 0;
        }
        // The group keys tested below are all different literals, so at most one block can apply
        // to a given group, and the order of the blocks doesn't change the result. Queries are
        // matched with String.contains, which is case-sensitive and matches substrings: "zen mode"
        // and "do not disturb" both hit here, while "DND" does not unless the caller lower-cases
        // first.
        if ("notifications_filters".equals(str)) {
            // Any one of the three words is enough, and each also matches inside a longer word
            // that contains it.
            if (s.contains("dnd") || s.contains("disturb") || s.contains("zen")) {
                return com.mc.miband1.R.id.relativeZenMode;
            }
        }
        // Because matching is by substring, "right" also fires inside words like "bright", and
        // "rtl" fires inside any longer word holding it; both pick relativeRTLText.
        if ("notifications_text".equals(str)) {
            if (s.contains("rtl") || s.contains("right")) {
                return com.mc.miband1.R.id.relativeRTLText;
            }
        }
        // Matches "reconnect" and also "reconnecting"; a query of only "connection" falls through
        // and returns 0, since the single test is for "reconnect".
        if ("watch_connection".equals(str)) {
            if (s.contains("reconnect")) {
                return com.mc.miband1.R.id.relativeUnmanageConnection;
            }
        }
        // Only "strava" is looked for, so "runalyze" or "runkeeper" queries in this group give 0,
        // even though those views sit in the group.
        if ("sync_workout_services".equals(str)) {
            if (s.contains("strava")) {
                return com.mc.miband1.R.id.relativeSyncStrava;
            }
        }
        // Example: group data_gdrive with query "google drive backup" returns
        // relativeBackupGDrive; with "google drive" it falls through to the final check and
        // returns 0.
        if ("data_gdrive".equals(str)) {
            if (s.contains("backup")) {
                return com.mc.miband1.R.id.relativeBackupGDrive;
            }
        }
        // Every group that matched none of the blocks above, or matched a key but not its words,
        // ends here. Any key other than data_auto_backup returns 0, so groups like
        // notifications_quiet never get a target.
        if (!"data_auto_backup".equals(str)) {
            return 0;
        }
        // Example: "auto backup" contains "backup" and gives relativeAutoBackup, not the group's
        // second view containerAutoBackupDetails.
        if (s.contains("backup")) {
            return com.mc.miband1.R.id.relativeAutoBackup;
        }
        // The auto-backup group with a query lacking "backup", such as "local folder", returns 0.
        return 0;
    }

    /**
     * Collects the view ids of every group whose page index equals page, in settingGroups order
     * and then in each group's own viewIds order. Duplicates are kept. An index that no group uses
     * gives an empty array, not null. Example: page = 2 matches only "app_home" and returns its six
     * ids.
     */
    public static int[] getGroupViewIds(int page) {
        // Raw list of boxed ids; its size isn't known until every matching group has been walked,
        // so the int array is built afterwards.
        java.util.ArrayList arrayList = new java.util.ArrayList();
        // Groups are visited in settingGroups order and the page comparison is exact, so a
        // negative or unused index such as 7 matches nothing.
        for (unnamed.SettingsGroup settingsGroup : settingGroups) {
            // A group joins the result only when its page equals the argument; its category key
            // plays no part, so groups from different categories share one page, as page 6 mixes
            // watch, notifications, sync and advanced groups.
            if (settingsGroup.page == page) {
                // Example: page 5 matches the five notifybar groups, which add 2, 9, 5, 6 and 1
                // ids for 23 in total, starting with relativeForegroundService.
                for (int viewId : settingsGroup.viewIds) {
                    arrayList.add(java.lang.Integer.valueOf(viewId));
                }
            }
        }
        // Copy into a primitive array sized exactly to the collected count.
        int[] iArr = new int[arrayList.size()];
        // Index loop copying element by element in list order, so the array keeps the group order
        // and each group's internal order.
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = ((java.lang.Integer) arrayList.get(i)).intValue();
        }
        // A new array is returned on each call, and its values are copies, so changing it leaves
        // the groups' viewIds untouched.
        return iArr;
    }

    /**
     * The first view id of every group shown on the given settings page, in settingGroups order.
     * A group's views run from its anchor up to the next anchor of the page.
     */
    public static int[] getPageAnchorIds(int page) {
        // Anchors are collected in the same group order that getGroupViewIds uses. Anchor k of a
        // page therefore sits in that method's result at the offset equal to the summed view
        // counts of the k groups before it.
        java.util.ArrayList<Integer> anchors = new java.util.ArrayList<>();
        for (unnamed.SettingsGroup settingsGroup : settingGroups) {
            // The length test keeps a group with no view ids from raising
            // ArrayIndexOutOfBoundsException. Each group in settingGroups as written has at least
            // one id, so for this data it never drops a matching group.
            if (settingsGroup.page == page && settingsGroup.viewIds.length > 0) {
                // Example: page 5 gives relativeForegroundService, relativeNotificationIconStyle,
                // relativeTilesHint, relativeNotificationHideMode and
                // relativeNotificationShowAlways, found at offsets 0, 2, 11, 16 and 22 of
                // getGroupViewIds(5).
                anchors.add(settingsGroup.viewIds[0]);
            }
        }
        // ids.length equals the number of matching non-empty groups, for example 10 on page 0, 1
        // on page 2 and 0 for an index no group uses.
        int[] ids = new int[anchors.size()];
        // Unboxes each Integer back to int; the list holds no nulls, since every element came from
        // an int array.
        for (int i = 0; i < ids.length; i++) {
            ids[i] = anchors.get(i);
        }
        return ids;
    }
}
