/*
 * Builds one notification card for a remote display from the phone's active status-bar
 * notifications, but only for a caller that supplies the stored notification password while a
 * rejection counter stays at or below 100. buildNotificationList sorts the active notifications
 * and extracts their texts. It merges quick updates into the service's per-package cache and picks
 * a matching rule: custom per-app rules first, then the app rule, then the generic rule through
 * matchAndFillRule. findNotificationTarget then chooses which notification of that package to
 * show, applies filters and repeat suppression, and returns the filled rule. The builder formats
 * title and text by the rule's display flags, takes an accent colour from the app icon, drops
 * duplicate cards and returns the card at the requested index; rule objects are changed in place
 * along the way.
 */
package unnamed;

import androidx.palette.graphics.Palette;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own; the work is done by the static methods of the nested Factory, which
 * read shared state from NotificationService50.instance and its cachedNotifications map.
 */
public final class BandNotificationBuilder {

    /**
     * Shared Factory instance; it is built with a null marker, and its methods are static, so
     * callers can also use them through the class directly.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Groups the three steps of card building: choosing and formatting cards, picking and
     * filtering the target notification of a rule, and testing a rule against a single
     * notification.
     */
    public static final class Factory {
        /**
         * The marker argument is ignored, so passing null as the field above does has no effect.
         */
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Returns a result whose status is 1 with a card on success and -3 after a rejected
         * password, or the untouched default result when the service is absent or its listener is
         * disconnected. A null or out-of-range index selects the first card. The call reads and
         * mutates shared rule objects and the service's notification cache, so it relies on the
         * service's state staying stable while the method runs.
         */
        public static NotificationResult buildNotificationList(String pwd, Integer index) {
            // Default result returned as is when the service is missing or not connected, since
            // neither the status nor a card is set in that case.
            NotificationResult output = new NotificationResult(null, 1, null);
            NotificationService50 service = NotificationService50.instance;
            if (service != null && service.listenerConnected) {
                UserPreferences preferences = UserPreferences.getInstance(service);
                // Count of rejected requests, read from the service's private preferences with a
                // default of 0 and raised by one on each rejection further down.
                int failCount = service.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getInt("7ebd5b85-4c9b-4284-a0dc-cdb3dfb5780d", 0);
                // Four conditions must all hold: a non-empty caller password, a non-empty stored
                // password, the two equal, and the counter at most 100. An empty stored password
                // therefore rejects every request. Once the counter reaches 101, even the right
                // password is refused; at exactly 100 it still passes.
                if (!(pwd == null || pwd.length() == 0) && preferences.getZeppOSNotifPwd().length() != 0 && preferences.getZeppOSNotifPwd().equals(pwd) && failCount <= 100) {
                    ArrayList<NotificationCard> cards = new ArrayList<>();
                    // The singleton is read again here, and a null instance at this point simply
                    // produces no cards, which leads to the placeholder card below.
                    NotificationService50 nService = NotificationService50.instance;
                    if (nService != null) {
                        // A null or empty array skips the loop, leaving the card list empty so the
                        // placeholder card is returned.
                        StatusBarNotification[] notifications = nService.getActiveNotificationsSafe();
                        if (notifications != null && notifications.length != 0) {
                            Context context = nService.getApplicationContext();
                            PackageManager packageManager = context.getPackageManager();
                            // Sorting fixes the order of the cards, and with it the indexes
                            // callers page through and which copy survives when two cards are
                            // equal. The comparator is only created when there are at least two
                            // entries.
                            if (notifications.length > 1) {
                                NotificationComparator notificationComparator = new NotificationComparator();
                                if (notifications.length > 1) {
                                    Arrays.sort(notifications, notificationComparator);
                                }
                            }
                            for (StatusBarNotification sbn : notifications) {
                                // Per-package cache kept on the service and shared with
                                // findNotificationTarget, which reads its keyTimes map.
                                HashMap cacheList = nService.cachedNotifications;
                                String packageName = sbn.getPackageName();
                                UserPreferences userPreferences = UserPreferences.getInstance(nService.getApplicationContext());
                                String extra_Tag = sbn.getTag();
                                // Starts from the legacy priority mapped by mapPriority; on
                                // Android 8.0 and later it is replaced below by the channel
                                // importance reported by the service.
                                int extra_Priority = NotificationService50.mapPriority(sbn.getNotification().priority);
                                String titleForTags = "";
                                String textForTags = "";
                                String subTextForTags = "";
                                String extra_CH_ID = "";
                                boolean ignored = false;
                                try {
                                    // extractTexts returns title, text and summary text at indexes
                                    // 0 to 2, and index 3 holds "1" to flag the notification. If
                                    // anything in this block throws, the three texts stay empty,
                                    // the channel id stays empty and ignored stays false, so the
                                    // notification is still processed.
                                    String[] targetMessage = NotificationUtils.extractTexts(nService.getApplicationContext(), CommonHelper.getAppLabel(nService.getApplicationContext(), packageName, packageName), sbn, null, false);
                                    titleForTags = targetMessage[0];
                                    textForTags = targetMessage[1];
                                    subTextForTags = targetMessage[2];
                                    boolean forcePriority = FileSecurityHelper.areEqual(targetMessage[3], "1");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        extra_CH_ID = sbn.getNotification().getChannelId();
                                        extra_Priority = nService.getImportance(sbn);
                                    }
                                    // Flagged notifications are skipped, except the special channel of the zalo package
                                    ignored = (!TextUtils2.contains(extra_CH_ID, "zalo", false) || !TextUtils2.contains(extra_CH_ID, "channel", false) || !AppConstants.zaloPackage.get().equals(packageName)) && forcePriority;
                                } catch (Exception e) {
                                }
                                // Only the flagged case set in the block above skips the
                                // notification; nothing is cached or rendered for it.
                                if (ignored) {
                                    continue;
                                }
                                try {
                                    // Cache step: failures here are swallowed so that a broken
                                    // cache entry never blocks card building for this
                                    // notification.
                                    CachedNotification savedNotification = (CachedNotification) cacheList.get(packageName);
                                    // Updates within 200 ms are merged into the cached entry
                                    if (savedNotification != null && System.currentTimeMillis() - savedNotification.timestamp <= 200L) {
                                        savedNotification.append(titleForTags, textForTags, subTextForTags);
                                    } else {
                                        // Outside the merge window a fresh entry replaces the old
                                        // one, keeping the notification's post time and passing
                                        // the previous entry to the new one. For example, an
                                        // update 150 ms after the cached one is appended, while
                                        // one after 250 ms starts a new entry.
                                        cacheList.put(packageName, new CachedNotification(sbn, titleForTags, textForTags, subTextForTags, sbn.getNotification().when, savedNotification));
                                    }
                                } catch (Exception e2) {
                                }
                                // Rule lookup order: the first matching custom rule for the
                                // package, then the package's own rule, then the generic rule. The
                                // first non-null result wins.
                                NotificationRule target = null;
                                try {
                                    // The custom list is skipped entirely when the package check
                                    // returns code 122; otherwise it is looked up by package name.
                                    if (FeatureFlags.getInstance().checkPackage(nService.getApplicationContext(), packageName) != FeatureFlags.code(122)) {
                                        List notifyCustomList = (List) userPreferences.getAppsCustomToNotify().get(packageName);
                                        if (notifyCustomList != null) {
                                            Iterator it = notifyCustomList.iterator();
                                            while (it.hasNext()) {
                                                CustomAppNotification crn = (CustomAppNotification) it.next();
                                                // A custom rule is taken only if it is not in
                                                // last-notification mode, its shouldNotify accepts
                                                // the title, text, channel and priority, and its
                                                // clearable-only setting is met. Texts are extracted
                                                // again with the rule passed in, so rule-specific
                                                // extraction applies, and break keeps the first
                                                // match in list order.
                                                if (!crn.isDisplayLastNotificationMode_v2() && crn.shouldNotify(nService.getApplicationContext(), titleForTags, textForTags, extra_CH_ID, extra_Priority) && (!crn.isOnlyClearable() || sbn.isClearable())) {
                                                    String[] ruleName = NotificationUtils.extractTexts(nService.getApplicationContext(), CommonHelper.getAppLabel(nService.getApplicationContext(), packageName, packageName), sbn, crn, false);
                                                    String str = ruleName[0];
                                                    String text = ruleName[1];
                                                    String summaryText = ruleName[2];
                                                    crn.setNotificationTitle(str);
                                                    crn.setNotificationText(text);
                                                    crn.setNotificationSummaryText(summaryText);
                                                    crn.setStatusBarNotification(sbn);
                                                    target = crn;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Fallbacks run only when no custom rule matched;
                                    // matchAndFillRule returns null when the rule does not accept
                                    // this notification.
                                    if (target == null) {
                                        NotificationRule appReference = userPreferences.getAppToNotify(packageName);
                                        target = matchAndFillRule(nService, appReference, sbn, titleForTags, textForTags, subTextForTags, extra_Tag);
                                        // The generic rule is tried only when the feature check is
                                        // not code 96 and the rule is not disabled.
                                        if (target == null && FeatureFlags.getInstance().check(nService.getApplicationContext()) != FeatureFlags.code(96)) {
                                            NotificationRule genericReference = userPreferences.getAppGeneric(nService.getApplicationContext());
                                            if (!genericReference.isDisabled()) {
                                                target = matchAndFillRule(nService, genericReference, sbn, titleForTags, textForTags, subTextForTags, extra_Tag);
                                            }
                                        }
                                    }
                                } catch (Exception e3) {
                                    e3.toString();
                                }
                                if (target != null) {
                                    // Passing true marks this as a peek, which skips the
                                    // recent-only timestamp check at the end of
                                    // findNotificationTarget. A null result means the notification
                                    // was filtered out and gets no card; otherwise the returned
                                    // rule, possibly a different one, carries the final title and
                                    // text.
                                    NotificationRule target2 = findNotificationTarget(nService, target, true);
                                    if (target2 != null) {
                                        target = target2;
                                        // Two slots, title then text, start empty; both are
                                        // overwritten below before being read.
                                        String[] returnValues = new String[2];
                                        for (int i = 0; i < 2; i++) {
                                            returnValues[i] = "";
                                        }
                                        FeatureFlags m = FeatureFlags.getInstance();
                                        String notificationTitle3 = target.getNotificationTitle();
                                        String notificationText = target.getNotificationText();
                                        // First formatting pass, run unless the mode is code 48 or
                                        // the rule's secondary icon value is 999. When neither
                                        // this pass nor the next runs, the rule's title and text
                                        // are used unchanged.
                                        if (!(m.getMode(context) == FeatureFlags.code(48) || target.getIconAltSecondary() == 999)) {
                                            if (target.isDisplayCustomTitleEnabled_v2()) {
                                                // With a custom title enabled, this pass still reads
                                                // the same rule title that was already loaded above.
                                                notificationTitle3 = target.getNotificationTitle();
                                            }
                                            if (target.isDisplayCustomTextEnabled_v2()) {
                                                // A custom text flag only trims the rule's text
                                                // here; no separate display text is used in this
                                                // pass.
                                                notificationText = TextUtils2.trim(target.getNotificationText()).toString();
                                            }
                                            if (target.isHideNotificationSummaryText_v2()) {
                                                String notificationSummaryText = target.getNotificationSummaryText();
                                                // Removes the summary text from the body and trims
                                                // the rest. If nothing remains, the untrimmed rule
                                                // text is restored, so a body made only of its
                                                // summary, such as "Team: hi" with summary "Team:
                                                // hi", keeps the rule text instead of becoming
                                                // empty.
                                                notificationText = StringReplacer.replace(notificationText, notificationSummaryText, "");
                                                // Trims whitespace from both ends
                                                int startIndex = 0;
                                                // False while scanning from the left; it turns true
                                                // at the first kept character, and from then on the
                                                // scan moves in from the right.
                                                boolean endOfString = false;
                                                int endIndex = notificationText.length() - 1;
                                                // Trace for "  ab ": startIndex moves 0 to 2, the
                                                // flag flips at 'a', then endIndex moves 4 to 3 and
                                                // the loop stops at 'b', giving "ab". A character
                                                // counts as trimmable when
                                                // FileSecurityHelper.compare against a space gives
                                                // zero or less.
                                                while (startIndex <= endIndex) {
                                                    int valueChar = !endOfString ? startIndex : endIndex;
                                                    boolean res = FileSecurityHelper.compare(notificationText.charAt(valueChar), (int) ' ') <= 0;
                                                    if (!endOfString) {
                                                        if (!res) {
                                                            endOfString = true;
                                                        } else {
                                                            startIndex++;
                                                        }
                                                    } else if (!res) {
                                                        break;
                                                    } else {
                                                        endIndex--;
                                                    }
                                                }
                                                // For an all-blank string such as "   " startIndex
                                                // ends at 3 and endIndex at 2, so subSequence(3, 3)
                                                // yields an empty string and the fallback below
                                                // applies.
                                                String sb = notificationText.subSequence(startIndex, endIndex + 1).toString();
                                                if (TextUtils.isEmpty(sb)) {
                                                    sb = target.getNotificationText();
                                                }
                                                notificationText = sb;
                                            }
                                            if (target.isIconCustomEnabled()) {
                                                // The custom icon is put in front of the body,
                                                // separated by one space.
                                                notificationText = ChartStyler.concat(target.getIconCustom(), " ", notificationText);
                                            }
                                            if (target.isDisplayTitleShowAppName()) {
                                                // Field value 1 appends " - " and the app name to
                                                // the title; any other value appends it to the body.
                                                if (target.getDisplayTitleShowAppNameField() == 1) {
                                                    notificationTitle3 = ChartStyler.concat(notificationTitle3, " - ", target.getAppNameOrLabel(context));
                                                } else {
                                                    notificationText = ChartStyler.concat(notificationText, " - ", target.getAppNameOrLabel(context));
                                                }
                                            }
                                            // An empty title falls back to the app name, and an
                                            // empty body becomes "-", so the card never shows a
                                            // blank body.
                                            if (notificationTitle3.length() == 0) {
                                                notificationTitle3 = target.getAppName();
                                            }
                                            if (notificationText.length() == 0) {
                                                notificationText = "-";
                                            }
                                            // Both strings go through TextTrimmer.buildText with
                                            // no ignore words; the boolean is true for the title
                                            // and false for the body.
                                            notificationTitle3 = TextTrimmer.buildText(context, notificationTitle3, "", true, "", target);
                                            notificationText = TextTrimmer.buildText(context, notificationText, "", false, "", target);
                                        }
                                        // Second formatting pass, for mode code 90 when the
                                        // secondary icon value is not 999. It rebuilds title and
                                        // text from the rule, so when both passes run, the output
                                        // of the first is replaced.
                                        if (m.getMode(context) == FeatureFlags.code(90) && target.getIconAltSecondary() != 999) {
                                            if (target.isReverseStringsOrder2_v2()) {
                                                // The reversed text is written back into the rule,
                                                // so the change persists on the shared rule object
                                                // and every later read sees it.
                                                target.setNotificationText(DeviceSyncer.reverseOrder(target.getNotificationText()));
                                            }
                                            // Title fallback chain: the custom display title if
                                            // enabled, then the rule's title, then the rule name,
                                            // then the app name, and for Reminder rules finally
                                            // the reminder label.
                                            notificationTitle3 = target.getNotificationTitle();
                                            if (target.isDisplayCustomTitleEnabled_v2()) {
                                                notificationTitle3 = target.getDisplayTitle_v2();
                                            }
                                            if (TextUtils.isEmpty(notificationTitle3)) {
                                                notificationTitle3 = target.getNotificationTitle();
                                            }
                                            if (notificationTitle3.length() == 0) {
                                                notificationTitle3 = target.getRuleName();
                                            }
                                            if (notificationTitle3.length() == 0) {
                                                notificationTitle3 = target.getAppName();
                                            }
                                            if (TextUtils.isEmpty(notificationTitle3) && target instanceof Reminder) {
                                                notificationTitle3 = context.getString(R.string.home_reminder);
                                            }

                                            notificationText = target.getNotificationText();
                                            if (target.isDisplayTextSmartWords_v2()) {
                                                // Smart-words mode builds the body from the current
                                                // and the previous text of the rule through
                                                // DeviceSyncer.applySmartWords.
                                                notificationText = DeviceSyncer.applySmartWords(target.getNotificationText(), target.getNotificationTextLast(), false);
                                            }
                                            if (target.isHideNotificationSummaryText_v2()) {
                                                String notificationSummaryText2 = target.getNotificationSummaryText();
                                                // Same summary removal and two-sided trim as in the
                                                // first pass, with the same fallback to the rule
                                                // text when nothing is left.
                                                notificationText = StringReplacer.replace(notificationText, notificationSummaryText2, "");
                                                int startIndex = 0;
                                                boolean endOfString = false;
                                                int endIndex = notificationText.length() - 1;
                                                while (startIndex <= endIndex) {
                                                    int valueChar2 = !endOfString ? startIndex : endIndex;
                                                    boolean res2 = FileSecurityHelper.compare(notificationText.charAt(valueChar2), (int) ' ') <= 0;
                                                    if (!endOfString) {
                                                        if (!res2) {
                                                            endOfString = true;
                                                        } else {
                                                            startIndex++;
                                                        }
                                                    } else if (!res2) {
                                                        break;
                                                    } else {
                                                        endIndex--;
                                                    }
                                                }
                                                String sb2 = notificationText.subSequence(startIndex, endIndex + 1).toString();
                                                if (TextUtils.isEmpty(sb2)) {
                                                    sb2 = target.getNotificationText();
                                                }
                                                notificationText = sb2;
                                            }
                                            // This overwrites the rule's stored text with "* "
                                            // plus the generic message. The local text read above
                                            // is replaced the same way.
                                            if (target.isDisplayNotificationPrivacy_v2()) {
                                                StringBuilder w = new StringBuilder();
                                                w.append("* ");
                                                w.append(context.getString(R.string.band_display_generic_message));
                                                target.setNotificationText(w.toString());
                                                notificationText = w.toString();
                                            }
                                            // With custom text enabled the display text always
                                            // replaces the body, even the privacy placeholder set
                                            // above; without it the display text is used only when
                                            // the body is empty.
                                            if (!target.isDisplayCustomTextEnabled_v2()) {
                                                if (TextUtils.isEmpty(notificationText)) {
                                                    notificationText = target.getDisplayText_v2();
                                                }
                                            } else {
                                                notificationText = target.getDisplayText_v2();
                                            }
                                            // Final trim of the body before contact lookup; a body
                                            // that trims to nothing becomes "-".
                                            int startIndex = 0;
                                            boolean endOfString = false;
                                            int endIndex = notificationText.length() - 1;
                                            while (startIndex <= endIndex) {
                                                int valueChar3 = !endOfString ? startIndex : endIndex;
                                                boolean res3 = FileSecurityHelper.compare(notificationText.charAt(valueChar3), (int) ' ') <= 0;
                                                if (!endOfString) {
                                                    if (!res3) {
                                                        endOfString = true;
                                                    } else {
                                                        startIndex++;
                                                    }
                                                } else if (!res3) {
                                                    break;
                                                } else {
                                                    endIndex--;
                                                }
                                            }
                                            String subText = notificationText.subSequence(startIndex, endIndex + 1).toString();
                                            if (subText.length() == 0) {
                                                subText = "-";
                                            }
                                            // Contacts are loaded on first use, when the cached
                                            // list is empty. The lookup result replaces subText,
                                            // and when it is not null it also becomes the title.
                                            if (target.isDisplayTextContactName_v2()) {
                                                DeviceSyncer ds = DeviceSyncer.INSTANCE;
                                                if (ds.contacts.size() == 0) {
                                                    ds.loadContacts(context);
                                                }
                                                subText = ds.findContactName(subText);
                                                if (subText != null) {
                                                    notificationTitle3 = subText;
                                                }
                                            }
                                            // When a Reminder's title equals its body, the title
                                            // is replaced by the reminder label so the same words
                                            // are not shown twice.
                                            if ((target instanceof Reminder) && FileSecurityHelper.areEqual(notificationTitle3, subText)) {
                                                notificationTitle3 = context.getString(R.string.home_reminder);
                                            }
                                            // Here the rule's ignore words are applied, and the
                                            // body also gets the rule's active custom icon through
                                            // buildText.
                                            notificationTitle3 = TextTrimmer.buildText(context, notificationTitle3, target.getDisplayTextIgnoreWords_v2(false), true, "", target);
                                            notificationText = TextTrimmer.buildText(context, subText, target.getDisplayTextIgnoreWords_v2(false), false, target.getActiveIconCustom(), target);
                                            // The icon prefix and app-name suffix are applied
                                            // after trimming. In this pass the app name is joined
                                            // with a single space rather than the " - " used in
                                            // the first pass.
                                            if (target.isIconCustomEnabled()) {
                                                notificationText = ChartStyler.concat(target.getIconCustom(), " ", notificationText);
                                            }
                                            if (target.isDisplayTitleShowAppName()) {
                                                if (target.getDisplayTitleShowAppNameField() == 1) {
                                                    notificationTitle3 = ChartStyler.concat(notificationTitle3, " ", target.getAppNameOrLabel(context));
                                                } else {
                                                    notificationText = ChartStyler.concat(notificationText, " ", target.getAppNameOrLabel(context));
                                                }
                                            }
                                            // Uppercasing uses the device's default locale, so
                                            // results can differ between locales.
                                            if (target.isDisplayUppercaseText()) {
                                                Locale locale = Locale.getDefault();
                                                notificationTitle3 = notificationTitle3.toUpperCase(locale);
                                                Locale locale2 = Locale.getDefault();
                                                notificationText = notificationText.toUpperCase(locale2);
                                            }
                                        }
                                        returnValues[0] = notificationTitle3;
                                        returnValues[1] = notificationText;
                                        // Final title and body for the card; the body is read
                                        // straight from notificationText, so the array only
                                        // carries the title forward.
                                        String notificationTitle4 = returnValues[0];
                                        String _sbn_getPackageName = sbn.getPackageName();
                                        int color = 0;
                                        try {
                                            // 128 is PackageManager.GET_META_DATA. Any failure in
                                            // this block, such as an unknown package or an icon
                                            // that is not a BitmapDrawable after conversion,
                                            // leaves the colour at 0.
                                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(_sbn_getPackageName, 128);
                                            Drawable defaultAppIcon = packageManager.getApplicationIcon(applicationInfo);
                                            Drawable iconDrawable = CommonHelper.toBitmapDrawable(context, defaultAppIcon);
                                            Bitmap b = ((BitmapDrawable) iconDrawable).getBitmap();
                                            Palette p = new Palette.Builder(b).generate();
                                            // The fallback target's colour, defaulting to -1,
                                            // becomes the default for the preferred target, so the
                                            // preferred swatch wins when Palette finds it.
                                            int nColor = p.getColorForTarget(PaletteKeys.FALLBACK_TARGET, -1);
                                            color = p.getColorForTarget(PaletteKeys.PREFERRED_TARGET, nColor);
                                        } catch (Exception ex) {
                                        }
                                        // The package name is passed both as the package and as
                                        // the third argument of getAppLabel.
                                        String appName = CommonHelper.getAppLabel(context, _sbn_getPackageName, _sbn_getPackageName);
                                        String formatDateSmart = CommonHelper.formatDateSmart(context, sbn.getNotification().when);
                                        // Index and total start at 0 and are set once the whole
                                        // list is known.
                                        NotificationCard newCardData = new NotificationCard(0, notificationTitle4, notificationText, appName, color, formatDateSmart, 0, 0);
                                        // Duplicate detection relies on NotificationCard's
                                        // equality, and only the first of equal cards, in sorted
                                        // order, is kept.
                                        if (!cards.contains(newCardData)) {
                                            cards.add(newCardData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no cards the caller still gets status 1, plus a placeholder card that
                    // carries the empty-state title and hint and the current time.
                    if (cards.isEmpty()) {
                        output.setStatus(1);
                        String title = service.getString(R.string.empty_title);
                        String text = service.getString(R.string.zeppos_notifbigger_empty_hint);
                        String formatDateSmart2 = CommonHelper.formatDateSmart(service, System.currentTimeMillis());
                        output.setCard(new NotificationCard(0, title, text, "Notify", 2201331, formatDateSmart2, 0, 1));
                        return output;
                    }
                    // Every card is stamped with its position and the list size, so the receiver
                    // can page through them; for three cards the indexes are 0, 1 and 2 and each
                    // total is 3.
                    int count = 0;
                    for (NotificationCard notificationCard : cards) {
                        notificationCard.setIndex(count);
                        notificationCard.setTotal(cards.size());
                        count++;
                    }
                    // A null index, or one past the end, selects the first card; with 5 cards,
                    // index 7 returns card 0.
                    if (index == null || index.intValue() >= cards.size()) {
                        index = 0;
                    }
                    NotificationCard cardFound = cards.get(index.intValue());
                    output.setStatus(1);
                    output.setCard(cardFound);
                    return output;
                }
                // Rejection path: a flag is stored, an internal action is sent, the status becomes
                // -3 and the rejection counter is raised by one. It is reached both on a wrong
                // password and on the right password once the counter is above 100.
                DataCleaner.putBoolean(service, "f1007341-db80-4b0c-b00f-07b0d2ad5d14", true);
                CommonHelper.sendInternalAction(service, "4ed210b0-40c5-4945-8bd5-221fbf3f5160");
                output.setStatus(-3);
                DataCleaner.putInt(service, failCount + 1, "7ebd5b85-4c9b-4284-a0dc-cdb3dfb5780d");
            }
            // Reached when the service is absent or disconnected, returning the default result, or
            // after a rejection, returning status -3.
            return output;
        }

        /**
         * Chooses which active notification of the rule's package to show and fills the rule's
         * title and text from it. The rule may be swapped for a better-matching custom or app
         * rule. Filters, repeat suppression, smart word-change suppression and, when not a peek,
         * the recent-only check can each return null to drop the notification; the returned rule
         * has title and text swapped when inversion is enabled. The rule's stored notification and
         * texts are changed in place.
         */
        public static NotificationRule findNotificationTarget(NotificationService50 service, NotificationRule preFilledRule, boolean isNotificationPeek) {
            // The rule that is returned; it starts as the given rule and may be replaced during
            // the re-match further down.
            NotificationRule rp = preFilledRule;
            String packageName = preFilledRule.getPackageName();
            // Every active notification of the same package, in the order the service returns
            // them; later steps pick from it by position.
            ArrayList<StatusBarNotification> findLatestsOfSamePackage = new ArrayList<>();
            StatusBarNotification lastNotification_Messaging = null;
            StatusBarNotification lastNotification_BigText = null;
            StatusBarNotification lastNotification_Inbox = null;
            // Timestamps start at 0, so the first notification of each kind with a positive post
            // time is taken. The inbox entry has no timestamp, so the last inbox notification in
            // list order wins.
            long lastWhen_Messaging = 0;
            long lastWhen_BigText = 0;
            try {
                StatusBarNotification[] notifications_data = service.getActiveNotificationsSafe();
                for (StatusBarNotification item : notifications_data) {
                    // Package names are resolved through the service before comparing, so
                    // notifications whose resolved package equals the rule's package are grouped
                    // together.
                    String packageName2 = NotificationService50.resolvePackageName(service, item.getPackageName());
                    if (FileSecurityHelper.areEqual(packageName, packageName2)) {
                        findLatestsOfSamePackage.add(item);
                        // The strict greater-than keeps the earlier of two notifications posted at
                        // the same time.
                        if (item.getNotification().when > lastWhen_Messaging && CommonHelper.isMessagingNotification(item)) {
                            lastWhen_Messaging = item.getNotification().when;
                            lastNotification_Messaging = item;
                        }
                        if (item.getNotification().when > lastWhen_BigText) {
                            Charset utf8charset = CommonHelper.utf8Charset;
                            // "android.template" holds the notification style's class name; a
                            // case-insensitive substring match detects the big-text style here and
                            // the inbox style below.
                            String _v = CommonHelper.getNotificationExtras(item.getNotification()).getString("android.template");
                            if (_v != null && _v.toLowerCase().contains("bigtextstyle")) {
                                lastWhen_BigText = item.getNotification().when;
                                lastNotification_BigText = item;
                            }
                        }
                        Charset utf8charset2 = CommonHelper.utf8Charset;
                        String _v2 = CommonHelper.getNotificationExtras(item.getNotification()).getString("android.template");
                        if (_v2 != null && _v2.toLowerCase().contains("inboxstyle")) {
                            lastNotification_Inbox = item;
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the lists keep whatever was collected before the exception, and
                // processing continues with those partial results.
                CommonHelper.sendTypedMessage(service.getApplicationContext(), 0, "Failed to retrieve notifications, please check permissions or reboot phone");
            }
            // Content filters run unless the feature check returns code 73.
            if (FeatureFlags.getInstance().check(service.getApplicationContext()) != FeatureFlags.code(73)) {
                StatusBarNotification lastNotification_Generic;
                // Reference notification for the filters: the latest messaging one, otherwise the
                // second same-package entry when there are at least two, otherwise none. For
                // example, with three same-package notifications and no messaging style, index 1
                // is used.
                if (lastNotification_Messaging == null) {
                    if (findLatestsOfSamePackage.size() >= 2) {
                        lastNotification_Generic = findLatestsOfSamePackage.get(1);
                    } else {
                        lastNotification_Generic = null;
                    }
                } else {
                    lastNotification_Generic = lastNotification_Messaging;
                }
                // Filters test the rule's own notification first and use the reference
                // notification only when the rule has none.
                StatusBarNotification checkedNotification = preFilledRule.getStatusBarNotification();
                if (checkedNotification == null) {
                    checkedNotification = lastNotification_Generic;
                }
                // Social-app filters only run when a reference notification exists.
                if (NotificationRule.isSocialApp(packageName)) {
                    if (lastNotification_Generic != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = lastNotification_Generic.getNotification().getChannelId();
                            // On Android 8.0 and later, a reference notification on a channel
                            // whose id contains "silent" and with exactly one action drops the
                            // result.
                            if (TextUtils2.contains(channelId, "silent", false) && lastNotification_Generic.getNotification().actions != null
                                    && lastNotification_Generic.getNotification().actions.length == 1) {
                                return null;
                            }
                        }
                        // When the package has at least two notifications and any of them is
                        // ongoing and not clearable, the result is dropped.
                        if (preFilledRule.isFilterContentIgnoreWeb()) {
                            ArrayList inOngoing = service.getNotificationsByPackage(packageName);
                            if (inOngoing.size() >= 2) {
                                Iterator iterator = inOngoing.iterator();
                                while (iterator.hasNext()) {
                                    StatusBarNotification notification = (StatusBarNotification) iterator.next();
                                    if (notification.isOngoing() && !notification.isClearable()) {
                                        return null;
                                    }
                                }
                            }
                        }
                        // Group summaries are dropped when the rule ignores groups.
                        if (preFilledRule.isFilterContentIgnoreGroups()) {
                            if (NotificationUtils.isGroupSummary(checkedNotification)) {
                                return null;
                            }
                        }
                        if (preFilledRule.isFilterContentIgnoreMe()) {
                            boolean v = false;
                            // An exception from the check counts as not from the user, so the
                            // notification is kept.
                            try {
                                v = NotificationUtils.isFromMe(checkedNotification);
                            } catch (Throwable th) {
                            }
                            if (v) {
                                return null;
                            }
                        }
                    }
                } else if (lastNotification_Generic != null && preFilledRule.isFilterContentIgnoreGroups()) {
                    // Other apps only get the group-summary filter, and only when a reference
                    // notification exists.
                    if (NotificationUtils.isGroupSummary(checkedNotification)) {
                        return null;
                    }
                }
            }
            StatusBarNotification forcedNotification = null;
            // In force-all mode the rule's own notification is used in place of the latest
            // messaging one, but only when it is itself a messaging notification.
            if (preFilledRule.isForceAllNotifications()) {
                StatusBarNotification statusBarNotification5 = preFilledRule.getStatusBarNotification();
                if (statusBarNotification5 != null && CommonHelper.isMessagingNotification(statusBarNotification5)) {
                    forcedNotification = statusBarNotification5;
                }
            }
            StatusBarNotification targetNotification = null;
            String[] processedFields = null;
            // Notification selection, unless the package check returns code 31, in which case the
            // branch further down applies.
            if (FeatureFlags.getInstance().checkPackage(service.getApplicationContext(), packageName) != FeatureFlags.code(31)) {
                // Accumulated mode order: the latest messaging notification, else the latest
                // big-text one, else the first same-package notification with its inbox lines
                // merged.
                if (preFilledRule.isDisplayAccumulatedMode_v2()) {
                    if (lastNotification_Messaging != null) {
                        targetNotification = lastNotification_Messaging;
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_Messaging, preFilledRule, false);
                        // The body is replaced with the message text read from the messaging
                        // notification, starting from the extracted text.
                        processedFields[1] = NotificationUtils.getMessageText(lastNotification_Messaging, processedFields[1]);
                    } else if (lastNotification_BigText == null) {
                        if (findLatestsOfSamePackage.size() > 0) {
                            targetNotification = findLatestsOfSamePackage.get(0);
                            processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), targetNotification, preFilledRule, false);
                            // "android.textLines" holds the inbox-style lines; without them the
                            // extracted texts of the first notification are kept as they are.
                            CharSequence[] textLines = (CharSequence[]) CommonHelper.getNotificationExtras(targetNotification.getNotification()).get("android.textLines");
                            if (textLines != null) {
                                // InboxLines, built from the lines and the extracted title,
                                // supplies the titles, texts and raw lines used below.
                                InboxLines inboxLines = new InboxLines(textLines, processedFields[0]);
                                String[] titles = inboxLines.titles;
                                // All lines from the same sender keep that sender as title
                                boolean sameTitle = titles.length != 0 && !TextUtils.isEmpty(titles[0]);
                                if (sameTitle) {
                                    for (String title : titles) {
                                        if (!titles[0].contentEquals(title)) {
                                            sameTitle = false;
                                            break;
                                        }
                                    }
                                }
                                // When every line has the same non-empty title, that title is kept
                                // and only the texts are joined; for titles ["Ann","Ann"] and
                                // texts ["hi","bye"] the result is title "Ann" with body
                                // "hi\nbye". Otherwise the app label becomes the title and the raw
                                // lines are joined.
                                if (sameTitle) {
                                    processedFields[0] = titles.length == 0 ? "" : titles[0];
                                    StringBuilder builder = new StringBuilder();
                                    for (String text : inboxLines.texts) {
                                        builder.append(text);
                                        builder.append("\n");
                                    }
                                    // Removes the trailing newline left by the loop; an empty
                                    // builder stays empty.
                                    if (builder.length() > 0) {
                                        builder.setLength(builder.length() - 1);
                                    }
                                    processedFields[1] = builder.toString();
                                    // Index 3 is set to "0" so these merged fields are written
                                    // into the rule later instead of being skipped.
                                    processedFields[3] = "0";
                                } else {
                                    processedFields[0] = CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName);
                                    StringBuilder builder = new StringBuilder();
                                    for (CharSequence line : inboxLines.lines) {
                                        builder.append(line.toString());
                                        builder.append("\n");
                                    }
                                    if (builder.length() > 0) {
                                        builder.setLength(builder.length() - 1);
                                    }
                                    processedFields[1] = builder.toString();
                                    processedFields[3] = "0";
                                }
                            }
                        }
                    } else {
                        targetNotification = lastNotification_BigText;
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_BigText, preFilledRule, false);
                        processedFields[1] = NotificationUtils.getMessageText(lastNotification_BigText, processedFields[1]);
                    }
                } else if (preFilledRule.isDisplayLastNotificationMode_v2()) {
                    if (lastNotification_Messaging != null) {
                        targetNotification = forcedNotification != null ? forcedNotification : lastNotification_Messaging;
                    } else if (findLatestsOfSamePackage.size() > 0) {
                        int notificationIndex = preFilledRule.isDisplayLastNotificationGroupedMode_v2() ? 1 : 0;
                        if (findLatestsOfSamePackage.size() == 1 && notificationIndex == 1) {
                            notificationIndex = 0;
                        }
                        // For the grouped package at least three notifications are required, and
                        // the newest from the start index on is taken. With post times 10, 30 and
                        // 20 and index 1, the scan starts at 30 and keeps it. With two or fewer,
                        // nothing is chosen for that package.
                        if (preFilledRule.getPackageName().equals(AppConstants.groupedPackage.get())) {
                            if (findLatestsOfSamePackage.size() > 2) {
                                targetNotification = findLatestsOfSamePackage.get(notificationIndex);
                                int loopCnt = findLatestsOfSamePackage.size();
                                for (int i5 = notificationIndex; i5 < loopCnt; i5++) {
                                    if (targetNotification.getNotification().when < findLatestsOfSamePackage.get(i5).getNotification().when) {
                                        targetNotification = findLatestsOfSamePackage.get(i5);
                                    }
                                }
                            }
                        } else if (findLatestsOfSamePackage.size() > notificationIndex) {
                            targetNotification = findLatestsOfSamePackage.get(notificationIndex);
                        }
                    }
                } else if (NotificationRule.isMessagingApp(packageName)) {
                    if (lastNotification_Inbox != null) {
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_Inbox, preFilledRule, true);
                        targetNotification = lastNotification_Inbox;
                    } else if (lastNotification_Messaging != null) {
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_Messaging, preFilledRule, true);
                        processedFields[1] = NotificationUtils.getMessageText(lastNotification_Messaging, processedFields[1]);
                        targetNotification = lastNotification_Messaging;
                    } else if (lastNotification_BigText != null) {
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_BigText, preFilledRule, true);
                        processedFields[1] = NotificationUtils.getMessageText(lastNotification_BigText, processedFields[1]);
                        targetNotification = lastNotification_BigText;
                    }
                }
            } else if (!preFilledRule.isDisplayLastNotificationMode_v2()) {
                if (NotificationRule.isMessagingApp(packageName) && lastNotification_Inbox != null) {
                    processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), lastNotification_Inbox, preFilledRule, true);
                    targetNotification = lastNotification_Inbox;
                }
            } else if (lastNotification_Messaging != null) {
                targetNotification = forcedNotification != null ? forcedNotification : lastNotification_Messaging;
            } else if (findLatestsOfSamePackage.size() > 0) {
                int notificationIndex2 = preFilledRule.isDisplayLastNotificationGroupedMode_v2() ? 1 : 0;
                if (findLatestsOfSamePackage.size() == 1 && notificationIndex2 == 1) {
                    notificationIndex2 = 0;
                }
                if (preFilledRule.getPackageName().equals(AppConstants.groupedPackage.get())) {
                    if (findLatestsOfSamePackage.size() > 2) {
                        targetNotification = findLatestsOfSamePackage.get(notificationIndex2);
                        int loopCnt2 = findLatestsOfSamePackage.size();
                        for (int i6 = notificationIndex2; i6 < loopCnt2; i6++) {
                            if (targetNotification.getNotification().when < findLatestsOfSamePackage.get(i6).getNotification().when) {
                                targetNotification = findLatestsOfSamePackage.get(i6);
                            }
                        }
                    }
                } else if (findLatestsOfSamePackage.size() > notificationIndex2) {
                    targetNotification = findLatestsOfSamePackage.get(notificationIndex2);
                }
            }
            if (targetNotification != null) {
                try {
                    // The chosen notification replaces the rule's own, so later steps such as the
                    // recent-only check use it.
                    preFilledRule.setStatusBarNotification(targetNotification);
                    if (processedFields == null) {
                        // Texts are extracted here only if no branch above did so, using false for
                        // the last flag.
                        processedFields = NotificationUtils.extractTexts(service.getApplicationContext(), CommonHelper.getAppLabel(service.getApplicationContext(), packageName, packageName), targetNotification, preFilledRule, false);
                    }
                    String extra_ST = processedFields[0];
                    String extra_STT = processedFields[1];
                    String extra_STTT = processedFields[2];
                    // A "1" at index 3 keeps the rule's existing title and text, unless the
                    // alternative mode below clears the flag.
                    boolean skipFieldUpdate = FileSecurityHelper.areEqual(processedFields[3], "1");
                    service.recordTexts(targetNotification, extra_ST, extra_STT);
                    // Alternative mode takes the inbox notification's "android.title" and one of
                    // its lines: the first line when the order is reversed, otherwise the last. It
                    // also clears the summary and allows the rule fields to be updated.
                    if (preFilledRule.isDisplayLastNotificationAlternativeMode_v2() && lastNotification_Inbox != null && lastNotification_Inbox.getNotification() != null && lastNotification_Inbox.getNotification().extras != null) {
                        CharSequence[] mTextLines = lastNotification_Inbox.getNotification().extras.getCharSequenceArray("android.textLines");
                        if (mTextLines != null && mTextLines.length > 0) {
                            if (preFilledRule.isReverseStringsOrder2_v2()) {
                                extra_STT = mTextLines[0].toString();
                            } else {
                                extra_STT = mTextLines[mTextLines.length - 1].toString();
                            }
                            if (extra_STT == null) {
                                extra_STT = "";
                            }
                            extra_ST = lastNotification_Inbox.getNotification().extras.getString("android.title");
                            if (extra_ST == null) {
                                extra_ST = "";
                            }
                            extra_STTT = "";
                            skipFieldUpdate = false;
                        }
                    }
                    UserPreferences userPreferences = UserPreferences.getInstance(service.getApplicationContext());
                    // Re-matching and title splitting run unless the package check returns code
                    // 96.
                    if (FeatureFlags.getInstance().checkPackage(service.getApplicationContext(), packageName) != FeatureFlags.code(96)) {
                        String extra_DIP = extra_ST;
                        if (!userPreferences.isBandInfoSet()) {
                            String logTag = LogTags.TAG;
                            // Group summaries of social apps carry "sender: text" in the title
                            if (NotificationRule.isSocialApp(packageName) && NotificationUtils.isGroupSummary(targetNotification) && extra_ST != null
                                    && TextUtils2.contains(extra_ST, ": ", false)) {
                                // A group summary of a social app is split at the first ": "
                                // between title and body. Title "Team: Bob" with body "hi" gives
                                // title "Team" and body "Bob: hi".
                                int getEnd = TextUtils2.indexOf(6, extra_ST, ": ");
                                extra_DIP = extra_ST.substring(0, getEnd);
                                extra_STT = TextUtils2.trim(extra_ST.substring(getEnd + 2)).toString() + ": " + extra_STT;
                            }
                        }
                        // The custom rules are tested again with the possibly split title. Rules
                        // that fail only on clearability are passed over, and the first full match
                        // is kept through ACCUM_SKIP.
                        List notifyCustomList2 = (List) userPreferences.getAppsCustomToNotify().get(packageName);
                        if (notifyCustomList2 != null) {
                            targetNotification.getTag();
                            int category_P = NotificationService50.mapPriority(targetNotification.getNotification().priority);
                            String extra_NG_CH_ID;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                extra_NG_CH_ID = targetNotification.getNotification().getChannelId();
                                category_P = service.getImportance(targetNotification);
                            } else {
                                extra_NG_CH_ID = null;
                            }
                            Iterator iterator = notifyCustomList2.iterator();
                            boolean ACCUM_SKIP = false;
                            while (iterator.hasNext()) {
                                CustomAppNotification crn = (CustomAppNotification) iterator.next();
                                if (!ACCUM_SKIP && crn != null && crn.shouldNotify(service.getApplicationContext(), extra_DIP, extra_STT, extra_NG_CH_ID, category_P)) {
                                    if (crn.isOnlyClearable() && !targetNotification.isClearable()) {
                                        continue;
                                    }
                                    ACCUM_SKIP = true;
                                    rp = crn;
                                }
                            }
                            // With no custom match, the package's app rule is used if it accepts
                            // the texts and its clearable-only condition holds; otherwise the rule
                            // stays unchanged.
                            if (!ACCUM_SKIP) {
                                NotificationRule appReference = userPreferences.getAppToNotify(packageName);
                                if (appReference != null && appReference.shouldNotify(service.getApplicationContext(), extra_DIP, extra_STT, extra_NG_CH_ID, category_P)
                                        && (!appReference.isOnlyClearable() || targetNotification.isClearable())) {
                                    rp = appReference;
                                }
                            }
                        }
                        // The split title, or the unchanged one, becomes the title that is written
                        // into the rule below.
                        extra_ST = extra_DIP;
                    }
                    if (!skipFieldUpdate) {
                        rp.setNotificationTitle(extra_ST);
                        rp.setNotificationText(extra_STT);
                        rp.setNotificationSummaryText(extra_STTT);
                    }
                    // Filters see title and body joined by a space. The contact-name filter uses
                    // the title alone unless the title is empty.
                    String src_filter = extra_ST + " " + extra_STT;
                    if (!rp.matchesContactName(TextUtils.isEmpty(extra_ST) ? src_filter : extra_ST)) {
                        return null;
                    }
                    if (!rp.passesInclusiveFilter(src_filter)) {
                        return null;
                    }
                    if (!rp.passesExclusiveFilter(src_filter)) {
                        return null;
                    }
                } catch (Exception ex) {
                }
            }
            // Repeat suppression needs all four strings, the last and current title and text, to
            // be non-empty. With 0 seconds any identical repeat is dropped; otherwise only a
            // repeat inside the window is dropped. With 30 seconds, an identical repeat sent 10 s
            // after the last is dropped, and one after 40 s is kept.
            if (rp.isIgnoreSameNotification()) {
                String notificationTextLast = rp.getNotificationTextLast();
                if (notificationTextLast.length() != 0) {
                    String notificationTitleLast = rp.getNotificationTitleLast();
                    if (notificationTitleLast.length() != 0) {
                        String notificationText2 = rp.getNotificationText();
                        if (notificationText2.length() != 0) {
                            String notificationTitle5 = rp.getNotificationTitle();
                            if (notificationTitle5.length() != 0 && (rp.getIgnoreSameNotificationSeconds() == 0
                                    ? rp.getNotificationTextLast().equals(rp.getNotificationText()) && rp.getNotificationTitleLast().equals(rp.getNotificationTitle())
                                    : System.currentTimeMillis() - rp.getNotificationSentLast() < rp.getIgnoreSameNotificationSeconds() * 1000
                                    && rp.getNotificationTextLast().equals(rp.getNotificationText()) && rp.getNotificationTitleLast().equals(rp.getNotificationTitle()))) {
                                return null;
                            }
                        }
                    }
                }
            }
            // The word-change test and the recent-only check below are skipped when the package
            // check returns code 96.
            if (FeatureFlags.getInstance().checkPackage(service.getApplicationContext(), packageName) != FeatureFlags.code(96)) {
                if (rp.isNotificationTextSmartChangeWords()) {
                    String notificationTextLast2 = rp.getNotificationTextLast();
                    if (notificationTextLast2.length() != 0) {
                        String notificationTitleLast2 = rp.getNotificationTitleLast();
                        if (notificationTitleLast2.length() != 0) {
                            String notificationText3 = rp.getNotificationText();
                            if (notificationText3.length() != 0) {
                                String notificationTitle6 = rp.getNotificationTitle();
                                if (notificationTitle6.length() != 0) {
                                    // Counts the words that changed since the last notification
                                    int diff = 0;
                                    // Words are split on single spaces, and a word counts as
                                    // changed when containsOrNull does not find it among the last
                                    // words; body and title are counted separately.
                                    String[] notificationTextList = rp.getNotificationText().split(" ");
                                    String[] notificationTextLastList = rp.getNotificationTextLast().split(" ");
                                    for (String word : notificationTextList) {
                                        if (!CommonHelper.containsOrNull(word, notificationTextLastList)) {
                                            diff++;
                                        }
                                    }
                                    String[] notificationTextList2 = rp.getNotificationTitle().split(" ");
                                    String[] notificationTextLastList2 = rp.getNotificationTitleLast().split(" ");
                                    int diff2 = 0;
                                    for (String word : notificationTextList2) {
                                        if (!CommonHelper.containsOrNull(word, notificationTextLastList2)) {
                                            diff2++;
                                        }
                                    }
                                    // The notification is dropped when fewer words changed than
                                    // the threshold and not every body word is new. The last
                                    // fields are updated first, so the next check compares against
                                    // this text. With threshold 3, body "Score 2-1 now" against
                                    // "Score 1-1 now" gives 1 change, so it is dropped.
                                    if (diff2 + diff < rp.getNotificationTextSmartChangeWordsCount() && diff != rp.getNotificationText().split(" ").length) {
                                        rp.setNotificationTitleLast(rp.getNotificationTitle());
                                        rp.setNotificationTextLast(rp.getNotificationText());
                                        rp.setNotificationSummaryTextLast(rp.getNotificationSummaryText());
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
                // Recent-only check: when not a peek, a notification whose post time is not newer
                // than the time recorded under its key in the package cache is dropped. Recorded
                // 5000 against post time 5000 drops it.
                if (!isNotificationPeek) {
                    CachedNotification cachedApp2 = (CachedNotification) service.cachedNotifications.get(packageName);
                    if (!(cachedApp2 == null || rp.isNotificationRecentOnlyDisabled() || rp.getStatusBarNotification() == null || rp.getStatusBarNotification().getNotification().when <= 0)) {
                        String k = rp.getStatusBarNotification().getKey();
                        long lastNotificationTimestamp = 0;
                        Long rawGet;
                        if (!(k == null || (rawGet = cachedApp2.keyTimes.get(k)) == null)) {
                            lastNotificationTimestamp = rawGet.longValue();
                        }
                        if (lastNotificationTimestamp >= rp.getStatusBarNotification().getNotification().when) {
                            return null;
                        }
                    }
                }
            }
            // When inversion is enabled, title and text are swapped on the returned rule just
            // before it is returned.
            if (rp.isDisplayInvertNotificationTitleText_v2()) {
                String bkTitle = rp.getNotificationTitle();
                rp.setNotificationTitle(rp.getNotificationText());
                rp.setNotificationText(bkTitle);
            }
            return rp;
        }

        /**
         * Tests one rule against one notification using the title, text, channel id and priority.
         * On a match it fills the rule's title, summary and notification in place and returns the
         * same rule; otherwise it returns null and leaves the rule untouched.
         */
        public static NotificationRule matchAndFillRule(NotificationService50 notificationService, NotificationRule rule, StatusBarNotification statusBarNotification, String title, String text, String subText, String tag) {
            // Priority comes from the legacy field, but on Android 8.0 and later the channel
            // importance and channel id replace it; earlier versions pass a null channel.
            int priority = NotificationService50.mapPriority(statusBarNotification.getNotification().priority);
            String proposed_tag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                proposed_tag = statusBarNotification.getNotification().getChannelId();
                priority = notificationService.getImportance(statusBarNotification);
            } else {
                proposed_tag = null;
            }
            // A clearable-only rule also requires the notification to be clearable.
            if (rule.shouldNotify(notificationService.getApplicationContext(), title, text, proposed_tag, priority) && (!rule.isOnlyClearable() || statusBarNotification.isClearable())) {
                Context fContext = notificationService.getApplicationContext();
                Context applicationContext = notificationService.getApplicationContext();
                String packageName = rule.getPackageName();
                // Texts are extracted again with this rule passed in, so the stored values reflect
                // the rule's own extraction settings rather than the caller's arguments.
                String[] proposed = NotificationUtils.extractTexts(fContext, CommonHelper.getAppLabel(applicationContext, packageName, packageName), statusBarNotification, rule, false);
                String proposed_Title2 = proposed[0];
                String proposed_Text = proposed[1];
                String proposed_SubText2 = proposed[2];
                rule.setNotificationTitle(proposed_Title2);
                rule.setNotificationText(proposed_Text);
                rule.setNotificationSummaryText(proposed_SubText2);
                rule.setStatusBarNotification(statusBarNotification);
                return rule;
            }
            return null;
        }
    }
}
