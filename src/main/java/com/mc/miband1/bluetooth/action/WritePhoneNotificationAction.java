/*
 * Formats text for display and mirrors an app's notification as a phone notification.
 * formatMessageFull runs a title through preference-driven steps: sender trimming, word removal,
 * filtering, accent stripping, replacement rules, formatting and case. buildActionSequence and
 * buildSingleNotification write custom title and text into the shared Application, then wrap it in
 * actions. When executed, the action posts a notification on a minimal-importance channel and
 * copies actions, wearable actions and a picture from the source notification found through
 * NotificationService50. It may cancel that notification again after four seconds.
 */
package com.mc.miband1.bluetooth.action;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.ApplicationCallIncoming;
import unnamed.SearchReplaceRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.RemindReceiver;

import g7.DeviceCompat;

import g8.NotificationPictureHelper;

import h7.BandAction;
import h7.DelayAction;

import unnamed.CommonHelper;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pd.LanguageHelper;

import r8.TextFilter;

import w9.TextFormatter;

public class WritePhoneNotificationAction extends WritePhoneAction {
    public static final String TAG = WritePhoneNotificationAction.class.getSimpleName();

    /**
     * Shared, mutable source of the text, package, key, color and id used here; the static
     * builders write custom text into it before wrapping it.
     */
    public final Application application;
    /**
     * Despite its name, this holds the title. Callers pass the title as the constructor's second
     * argument, which lands here, and getTitleText returns it ahead of any application title.
     */
    public String customText;
    /**
     * Holds the caller's content text, passed as the third argument, and getContentText returns it
     * first.
     */
    public String customTitle;

    /**
     * Formats with no application, so per-app uppercase does not apply and only global preferences
     * decide case.
     */
    public static String formatSimple(Context context, String title, String ignoreWords, boolean removeNewLine) {
        return formatMessage(context, title, ignoreWords, removeNewLine, "", null);
    }

    /**
     * Passes the application's ignore-transliteration flag, defaulting to false when no
     * application is given.
     */
    public static String formatMessage(Context context, String title, String ignoreWords, boolean removeNewLine, String addMissingSender, Application application) {
        return formatMessageFull(context, title, ignoreWords, removeNewLine, addMissingSender, (application != null ? application.isIgnoreTransliteration() : false), application);
    }

    public static String formatMessageFull(final Context context, String title, String ignoreWords, boolean removeNewLine, String addMissingSender, boolean ignoreTransliteration, Application application) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.prepareTextOptions();

        // Enables the TextFormatter step below. Uppercase applies if either the global setting or
        // the per-app setting asks for it.
        boolean case1toUp = userPreferences.isTextFormatterEnabled();
        boolean toUp = userPreferences.isDisplayUppercaseText();
        if (application != null) {
            if (toUp || application.isDisplayUppercaseText()) {
                toUp = true;
            }
        }

        // Null becomes empty so the string calls below cannot throw.
        if (title == null) {
            title = "";
        }

        boolean addSender = false;
        if (!TextUtils.isEmpty(addMissingSender)) {
            // The sender may appear anywhere in the title, and everything before it is cut as
            // well, then the rest is trimmed. For "Alice: hi" with sender "Alice", the cut falls
            // at 0+5+1=6, keeping "hi". For "Hi Alice", the cut 3+5+1=9 is capped at the length 8,
            // leaving an empty title.
            if (title.indexOf(addMissingSender) >= 0) {
                // Drop the sender and the separator that follows it
                title = title.substring(Math.min(title.indexOf(addMissingSender) + addMissingSender.length() + 1, title.length())).trim();
                addSender = true;
            }
        }

        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");
        title = title.replace("", "");


        // Parses the ignore list into words and strips one leading and one trailing quote of
        // either kind from each word, so 'foo" also becomes foo. Every literal occurrence is then
        // removed from the title. Pattern.quote stops characters such as . or * from acting as
        // regex syntax.
        if (!TextUtils.isEmpty(ignoreWords)) {
            List<String> parsedWords = new ArrayList<>();
            Pattern regex = Pattern.compile("");
            Matcher regexMatcher = regex.matcher(ignoreWords);
            while (regexMatcher.find()) {
                String text = regexMatcher.group();
                if (text.startsWith("\"") || text.startsWith("'")) {
                    text = text.substring(1);
                }
                if (text.endsWith("\"") || text.endsWith("'")) {
                    text = text.substring(0, text.length() - 1);
                }
                parsedWords.add(text);
            }
            for (String ignoreText : parsedWords) {
                title = title.replaceAll("" + Pattern.quote(ignoreText), "");
            }
        }

        // Runs the shared TextFilter unless the user turned filtering off.
        if (userPreferences.isTextFilterDisabled() == false) {
            title = TextFilter.getInstance().filter(context, title);
        }

        // Strip accents unless the device or the user keeps them
        if (!DeviceCompat.isCompatible(userPreferences) && !userPreferences.isKeepAccents()) {
            // NFD splits an accented letter such as é into the base letter and a separate
            // combining mark.
            title = Normalizer.normalize(title, Normalizer.Form.NFD);
            title = title.replaceAll("", "");
        }

        if (LanguageHelper.getInstance().getLanguage(context) != LanguageHelper.toCode(126)) {
            // Padding with spaces lets whole-word rules match at the very start and end. With a
            // rule u to you, " u ok " becomes " you ok ", and trim gives "you ok". Rules apply in
            // map order on the running text, so a later rule can match an earlier rule's output.
            // Rules that are not whole-word replace any substring.
            String sTxt = " " + title + " ";
            Iterator it = userPreferences.getReplaceTexts().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                final SearchReplaceRule rep = (SearchReplaceRule) pair.getValue();
                if (rep.isWholeWord())
                    sTxt = sTxt.replace(" " + (String) pair.getKey() + " ", " " + rep.getReplace() + " ");
                else
                    sTxt = sTxt.replace((String) pair.getKey(), rep.getReplace());
            }
            title = sTxt.trim();
        }

        title = title.replace("", "-").replace("  ", " ").replace("  ", " ");

        if (removeNewLine) {
            title = title.replaceAll("", "");
        }

        if (case1toUp) {
            // Keeps the text as it was before formatting. formatLayout runs on the result only
            // when keep-layout is on and formatting changed more than spaces and line breaks. With
            // bypass on, the title is unchanged, so the comparison matches and formatLayout is
            // skipped.
            String formatted = title;
            if (userPreferences.isTextFormatterBypass() == false) {
                title = TextFormatter.format(title, userPreferences.getTextFormatterMode(), userPreferences.isTextFormatterStrict() == false);
            }

            if (userPreferences.isKeepTextLayout() && !formatted.replace("\n", "").replace(" ", "").equals(title.replace("\n", "").replace(" ", ""))) {
                title = TextFormatter.formatLayout(context, title);
            }
        }

        if (toUp) {
            title = title.toUpperCase();
        }

        if (userPreferences.isKeepTextLayout() == false) {
            // The two passes collapse any run of up to four spaces to one (four, then two, then
            // one); a run of five ends as two.
            title = title.replace("  ", " ").replace("  ", " ").trim();
        }

        // This runs after formatting and case changes. \r\n is replaced before \n so a CRLF break
        // yields one space, not two.
        if (removeNewLine) {
            title = title.replace("\r\n", " ").replace("\n", " ");
        }

        // The sender goes back after uppercasing and space cleanup, so it keeps its original case
        // and is joined by one space.
        if (addSender) {
            title = addMissingSender + " " + title;
        }

        return title;
    }

    /**
     * Prepares the shared application and returns a timed post-and-remove sequence. A non-null
     * custom title goes into the v2 display title when custom titles are enabled, otherwise into
     * the notification title. Text is routed the same way after the app label is added.
     */
    public static List<BandAction> buildActionSequence(Context context, Application application, String customTitle, String customText) {
        String customTitleFormatted = customTitle;
        if (customTitle != null) {
            if (application.isDisplayCustomTitleEnabled_v2()) {
                application.setDisplayTitle_v2(customTitleFormatted);
            } else {
                application.setNotificationTitle(customTitleFormatted);
            }
        }

        String formattedAppName = CommonHelper.getAppLabel(context, application.getPackageName());

        // The app label is appended only if the text does not already contain it, ignoring case.
        // For app "Mail", "New message" becomes "New message - Mail", while "Mail: hi" stays
        // unchanged. Without custom text, the stored text gets the same treatment.
        if (customText != null) {
            if (!customText.toLowerCase().contains(formattedAppName.toLowerCase())) {
                customText = customText + " - " + formattedAppName;
            }

            if (application.isDisplayCustomTextEnabled_v2()) {
                application.setDisplayText_v2(customText);
            } else {
                application.setNotificationText(customText);
            }
        } else {
            if (application.isDisplayCustomTextEnabled_v2()) {
                if (!application.getDisplayText_v2().toLowerCase().contains(formattedAppName.toLowerCase())) {
                    application.setDisplayText_v2(application.getDisplayText_v2() + " - " + formattedAppName);
                }
            } else {
                if (!application.getNotificationText().toLowerCase().contains(formattedAppName.toLowerCase())) {
                    application.setNotificationText(application.getNotificationText() + " - " + formattedAppName);
                }
            }
        }

        List<BandAction> actionList = new ArrayList<>();
        // Twenty rounds of post, wait 2000 ms, remove, wait 400 ms give 80 actions and 48 s of
        // delays. Ids run from 1203 to 1222. Each RemovePhoneNotificationAction copies the id as
        // an int when built. The notification actions all hold the same application object, whose
        // id keeps changing.
        for (int i = 0; i < 20; i++) {
            application.setNotificationId(1203 + i);
            actionList.add(new WritePhoneNotificationAction(application, customTitle, customText));
            actionList.add(new DelayAction(2000L));
            actionList.add(new RemovePhoneNotificationAction(application.getNotificationId()));
            actionList.add(new DelayAction(400L));
        }
        return actionList;
    }

    /**
     * Uses the same title and text routing as buildActionSequence, but adds no app label and
     * returns one action with no delay or removal.
     */
    public static List<WritePhoneNotificationAction> buildSingleNotification(Context context, Application application, String customTitle, String customText) {
        String customTitleFormatted = customTitle;
        if (customTitle != null) {
            if (application.isDisplayCustomTitleEnabled_v2())
                application.setDisplayTitle_v2(customTitleFormatted);
            else
                application.setNotificationTitle(customTitleFormatted);
        }

        if (customText != null) {
            String customTextFormatted = customText;

            if (application.isDisplayCustomTextEnabled_v2())
                application.setDisplayText_v2(customTextFormatted);
            else
                application.setNotificationText(customTextFormatted);
        }

        List<WritePhoneNotificationAction> actionList = new ArrayList<>();
        actionList.add(new WritePhoneNotificationAction(application, customTitle, customText));
        return actionList;
    }

    private static final int NID_DAILY_REMINDER = 1002;

    /**
     * Only the daily reminder id counts as special; for it, showNotification leaves out the extras
     * bundle.
     */
    public final boolean isSpecialNotification(int notificationId) {
        if (notificationId == NID_DAILY_REMINDER) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 without posting when the listener service instance is not available. Otherwise it
     * returns the id chosen by the service, even if no NotificationManager was found.
     */
    public final int showNotification(final Context context) {
        final NotificationService50 notificationService = NotificationService50.instance;
        if (notificationService == null)
            return -1;

        int notificationId = notificationService.getNotificationId(context, application);

        final Intent intent = CommonHelper.createIntent("");
        intent.putExtra("", application.getNotificationKey());
        // Using the notification id as request code keeps dismiss PendingIntents for different ids
        // apart, because PendingIntent matching ignores extras.
        final PendingIntent dismissIntent = PendingIntent.getBroadcast(context, notificationId, intent, CommonHelper.getPendingIntentFlags());
        // The source notification, looked up by key, supplies actions, wearable actions and the
        // picture; when it is absent, those parts are skipped.
        Notification notification = notificationService.getNotificationByKey(application.getNotificationKey());
        Notification.Action[] remoteActions = null;
        if (notification != null) {
            remoteActions = notification.actions;
        }
        final Bundle data = new Bundle();

        // Extras carry the original text, id and package; they are left out for the daily
        // reminder.
        if (!isSpecialNotification(application.getNotificationId())) {
            data.putInt("", 1003);
            data.putString("", application.getNotificationTextOriginal());
            data.putInt("", application.getNotificationId());
            data.putString("", application.getPackageName());
        }

        Notification outputNotification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Fills in a status bar notification found by package if the application has none yet.
            if (application.getStatusBarNotification() == null && NotificationService50.instance != null)
                application.setStatusBarNotification(notificationService.findNotificationByPackage(application.getPackageName()));

            // The channel id "Notifications" must match createChannel, which is registered before
            // notify below.
            Notification.Builder builder = new Notification.Builder(context, "Notifications")
                    .setContentTitle(getTitleText(context, application))
                    .setContentText(getContentText(context, application))
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setColor(application.getNotificationColor())
                    .setDeleteIntent(dismissIntent)
                    .addExtras(data);
            if (!application.getPackageName().equals("")) {

                if (remoteActions != null) {
                    // Copy failures are swallowed so the notification is still posted without the
                    // actions.
                    try {
                        builder.setActions(remoteActions);
                    } catch (Exception e) {
                    }
                }

                if (notification != null) {
                    try {
                        // Only the wearable actions are copied into a fresh extender; the source's
                        // other wearable settings are not carried over.
                        Notification.WearableExtender wearableExtender = new Notification.WearableExtender(notification);
                        List<Notification.Action> actions = wearableExtender.getActions();
                        if (actions != null && actions.size() > 0) {
                            Notification.WearableExtender extender = new Notification.WearableExtender().addActions(actions);
                            builder.extend(extender);
                        }
                    } catch (Exception e) {
                    }
                }

                // Add reply support to incoming VoIP call
                if (application instanceof ApplicationCallIncoming) {
                    // The quick reply is added twice. It goes first only as a wearable action with
                    // the regular PendingIntent flags, then as a normal action with mutable flags.
                    // Android 12 and later need a mutable PendingIntent for a RemoteInput action
                    // so the reply can be filled in. Both use request code 10183 and target
                    // RemindReceiver, and a failure in one block does not stop the other.
                    if (((ApplicationCallIncoming) application).isVoipCalls()) {
                        data.putInt("", 1003);
                        try {
                            RemoteInput remoteInput = new RemoteInput.Builder("reply").setLabel(context.getString(R.string.button_quick_reply_title)).build();
                            Notification.Action.WearableExtender wearableExtender = new Notification.Action.WearableExtender().setHintDisplayActionInline(true).setHintLaunchesActivity(true);
                            final Intent quickReplyIntent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
                            quickReplyIntent.putExtra("type", 58);
                            final PendingIntent replyIntent = PendingIntent.getBroadcast(context, 10183, quickReplyIntent, CommonHelper.getPendingIntentFlags());
                            Notification.Action QRAction = new Notification.Action.Builder(R.drawable.ic_replay_black_24dp, context.getString(R.string.button_quick_reply_title), replyIntent)
                                    .addRemoteInput(remoteInput)
                                    .extend(wearableExtender)
                                    .build();


                            Notification.WearableExtender extender = new Notification.WearableExtender().addAction(QRAction);
                            builder.extend(extender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            RemoteInput remoteInput = new RemoteInput.Builder("reply").setLabel(context.getString(R.string.button_quick_reply_title)).build();
                            Notification.Action.WearableExtender wearableExtender = new Notification.Action.WearableExtender().setHintDisplayActionInline(true).setHintLaunchesActivity(true);
                            final Intent quickReplyIntent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
                            quickReplyIntent.putExtra("type", 58);
                            final PendingIntent replyIntent = PendingIntent.getBroadcast(context, 10183, quickReplyIntent, CommonHelper.getPendingIntentFlagsMutable());
                            Notification.Action QRAction = new Notification.Action.Builder(R.drawable.ic_replay_black_24dp, context.getString(R.string.button_quick_reply_title), replyIntent)
                                    .addRemoteInput(remoteInput)
                                    .extend(wearableExtender)
                                    .build();


                            builder.addAction(QRAction);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (notification != null) {
                    // A picture found for the source notification becomes a big-picture style;
                    // load errors only print a stack trace.
                    Uri iconUri = NotificationPictureHelper.getPictureUri(context, application.getPackageName(), notification);
                    if (iconUri != null) {
                        try {
                            Bitmap bitmap = CommonHelper.loadBitmap(context, iconUri);
                            if (bitmap != null) {
                                Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(bitmap);
                                builder.setStyle(style);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            outputNotification = builder.build();
        } else {
            // Before Android O there is no channel. Each source action becomes a compat action,
            // using its own icon on M and later or a fallback drawable otherwise. Actions are
            // added only on KITKAT_WATCH and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(getTitleText(context, application))
                    .setContentText(getContentText(context, application))
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setDeleteIntent(dismissIntent)
                    .addExtras(data);
            if (!application.getPackageName().equals("") && remoteActions != null) {
                for (Notification.Action action : remoteActions) {
                    IconCompat actionIcon = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            actionIcon = IconCompat.createFromIcon(context, action.getIcon());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (actionIcon == null)
                        actionIcon = IconCompat.createWithResource(context, R.drawable.ic_notification_add);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        NotificationCompat.Action newAction = new NotificationCompat.Action(actionIcon, action.title, action.actionIntent);
                        builder.addAction(newAction);
                    }
                }
            }

            outputNotification = builder.build();
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering an existing channel id again does not reset settings the user has
                // changed.
                notificationManager.createNotificationChannel(createChannel(context));
            }
            notificationManager.notify(notificationId, outputNotification);
        }
        return notificationId;
    }

    public final NotificationChannel createChannel(Context context) {
        // Minimal importance, with badge, vibration, lights and sound all off, keeps the mirrored
        // notification quiet on the phone.
        final NotificationChannel notificationChannel = new NotificationChannel("Notifications", context.getString(R.string.main_tab_notifications), NotificationManager.IMPORTANCE_MIN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationChannel.setAllowBubbles(false);
        }
        // Bubbles are android 10 and up

        notificationChannel.setShowBadge(false);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setSound(null, null);
        return notificationChannel;
    }


    public WritePhoneNotificationAction(Application application) {
        this.application = application;
    }

    /**
     * The second argument is stored as customText and the third as customTitle; see those fields
     * for how they end up as title and content.
     */
    public WritePhoneNotificationAction(Application application, String customText, String customTitle) {
        this(application);
        this.customText = customText;
        this.customTitle = customTitle;
    }

    @Override
    public void execute(final Context context) {
        // One-time notifications are cancelled 4000 ms later on the main looper, as are those
        // matching the package check. The cancel uses the id showNotification returned, which is
        // -1 when nothing was posted.
        final int notificationId = showNotification(context);
        if (application.isOneTimeNotification() || application.getPackageName().equals("")) {
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        nm.cancel(notificationId);
                    }
                }
            }, 4000);
        }
    }

    @Override
    public void afterExecute() {
    }

    /**
     * Returns the caller-supplied title, held in customText, unformatted. Otherwise it uses the
     * single-line title, replaced by the v2 display title when that is enabled or by the app name
     * when empty. That result is formatted with line breaks turned into spaces.
     */
    public final String getTitleText(Context context, Application application) {

        if (customText != null) {
            return customText;
        } else {
            String result = application.getNotificationTitleSingleLine();
            if (application.isDisplayCustomTitleEnabled_v2())
                result = application.getDisplayTitle_v2();
            else
                if (TextUtils.isEmpty(result))
                    result = application.getAppName();

            result = formatSimple(context, result, application.getDisplayTextIgnoreWordsFiltered(), true);
            return result;
        }
    }

    /**
     * Returns the caller-supplied text unformatted. Otherwise it takes the notification text,
     * switching to the v2 display text when that is enabled or the text is empty. That result is
     * formatted with line breaks kept.
     */
    public final String getContentText(Context context, Application application) {
        if (customTitle != null) {
            return customTitle;
        } else {
            String result = application.getNotificationText();
            if (application.isDisplayCustomTextEnabled_v2() || TextUtils.isEmpty(result))
                result = application.getDisplayText_v2();

            result = formatSimple(context, result, application.getDisplayTextIgnoreWordsFiltered(), false);
            return result;
        }
    }
}
