/*
 * Decides whether the band's firmware restricts the app, and groups the preference checks that
 * sort bands into families. The restriction comes from a status frame, parsed from the stored
 * channel-B bytes or taken live from BLEManager, and then from setup state, band source group and
 * firmware version. Warnings are posted as a task on the main looper or shown as a dialog.
 * updateDeviceAddress keeps the channel bytes current through a partial-save intent to the
 * service. applyIntervalLimit checks a chosen heart-rate interval against the intervals the watch
 * accepts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.Arrays;
import java.util.Random;

public class FirmwareLimitUtils {
     

    /**
     * Uses the generic firmware limitation text as the warning message.
     */
    public static  boolean showLimitationWarning(Context context) {
         return showLimitationWarning(context, context.getString(R.string.fw_limitation_warning));
     }

     /**
      * Returns true only when a warning task was queued; posting to a Handler on the main looper
      * lets this be called from any thread.
      */
     public static  boolean showLimitationWarning(final Context context, String str) {
         if (context == null) {
             return false;
         }
         if (!isLimited(context)) {
             return false;
         } 
         new Handler(context.getMainLooper()).post(new AiSettingsTask(context, str));
          return true;
     }

     public static  boolean showWatchfaceWarning(final Context context) {
         // A context that UiUtils reports as not alive cannot host a dialog, so nothing is shown.
         if (!UiUtils.isContextAlive(context)) {
             return false;
         }
         UserPreferences preferences = UserPreferences.getInstance(context);
         // A completed setup suppresses this warning, even though the two-argument isLimited
         // counts a completed setup as limited.
         if (preferences.isSetupComplete()) {
             return false;
         }
         if (!isLimited(preferences)) {
             return false;
         } 
         SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(context);
         builder.setTitleText(context.getString(R.string.notice_alert_title));
         builder.setMessageText(context.getString(R.string.fw_limitation_watchface_warning));
         // With the dialog not cancelable, the user leaves it only through cancel or the tutorial
         // button.
         builder.setNonCancelable();
         builder.setNegativeAction(context.getString(android.R.string.cancel), new DialogClickListener(2));
         builder.setPositiveAction(context.getString(R.string.open_tutorial), new OptionsDialogListener(context, 1));
         builder.show();
          return true;
     }

     public static  boolean hasAuthKey(Context context) {
         return !UserPreferences.getInstance(context).isMiBandAuthKeyMissing();
     }

     /**
      * In this overload an auth key overrides every other check: the band counts as not limited
      * whatever its status frame or firmware says.
      */
     public static  boolean isLimited(Context context) {
         if (context == null || hasAuthKey(context)) {
             return false;
         }
         return isLimited(UserPreferences.getInstance(context));
     }

     /**
      * Reads the live status frame held in the manager's device state instead of parsing the
      * stored bytes again.
      */
     public static  boolean isLimited(BLEManager manager) {
         return isLimited(UserPreferences.getInstance(manager.context), manager.deviceState.statusFrame);
     }

     /**
      * Parses the frame from the stored channel-B bytes; a null frame is handled by the
      * two-argument overload, which skips the flag test.
      */
     public static  boolean isLimited(UserPreferences preferences) {
         return isLimited(preferences, StatusFrame.parse(preferences.getDeviceChannelB()));
     }

     /**
      * The band's status frame reports it restricted: its firmware keeps one connection only.
      */
     public static  boolean hasOneConnectionLimit(UserPreferences preferences) {
         StatusFrame statusFrame = StatusFrame.parse(preferences.getDeviceChannelB());
         // Applies the same flag test as the first step of the two-argument isLimited, but without
         // the setup or firmware checks.
         return statusFrame != null && statusFrame.flag != null && statusFrame.flag.booleanValue();
     }

     /**
      * A band is limited when the frame flag is true, when setup is complete, or when it is in
      * source group B on firmware that does not compare below 1.0.4.1.
      */
     public static  boolean isLimited(UserPreferences preferences, StatusFrame statusFrame) {
         if (statusFrame != null) {
             Boolean restricted = statusFrame.flag;
             // A null flag falls through to the remaining checks, as a missing frame does.
             if (restricted != null && restricted.booleanValue()) {
                 return true;
             }
         }
         if (preferences.isSetupComplete()) {
             return true;
         }
         if (!preferences.isBandSourceGroupB() || QueryFactory.compareFirmwareVersion(preferences, "1.0.4.1") < 0) {
             return false;
         } 
          return true;
     }

     /** Features the official app's firmware limit blocks stay unavailable while it applies. */
     /**
      * The band's screen is too small for a readable QR code. That is known only from the screen's
      * picture format, and the per-model formats are not in this build (CryptoUtils.getIconSize),
      * so no band counts as small.
      */
     public static boolean isDeviceSupported(Context context) {
         return false;
     }

     /**
      * Inverts the Context overload of isLimited, so a null context or a stored auth key both make
      * the feature available.
      */
     public static boolean isFeatureAvailable(Context context) {
         return !isLimited(context);
     }

     /** Automatic data sync is switched on. */
     public static boolean isAutoSyncAllowed(UserPreferences preferences) {
         return preferences.isAutoSyncEnabled();
     }

     /** The official app is not there (or not usable) to keep the band connected. */
     public static boolean isBandNotConnected(Context context) {
         // Passes false as the second argument of the connection check; a connected band makes
         // this return false.
         return !MiFitConnectionHelper.isBandConnected(context, false);
     }

     /** The band families whose menus can be ordered also have an orderable workout menu. */
     public static boolean supportsWorkoutsMenu(UserPreferences preferences) {
         return preferences.isBandSourceGroupB() || preferences.isBandModelFive();
     }

     public static  boolean isExtendedModel(Context context) {
         UserPreferences preferences = UserPreferences.getInstance(context);
         // True when any one of the four family flags is set; false only when all four are clear.
         if (!preferences.isCompatibleBandSource() && !preferences.isBandModelFive() && !preferences.isBandSourceGroupB() && !preferences.isMiBand7Series()) {
            String constant = Constants.LOG_TAG;
             return false;
         } 
          return true;
     }

     /**
      * The band is one of the families with the extra display modes (picture, mirror, text
      * effects): the same families as isExtendedModel.
      */
     public static boolean isAnyModeEnabled(UserPreferences preferences) {
         return isGroupModel(preferences) || preferences.isMiBand7Series();
     }

     /** Pictures can go with notifications on the bands with the picture display mode (isAnyModeEnabled). */
     public static boolean canSendPictures(UserPreferences preferences) {
         return preferences != null && isAnyModeEnabled(preferences);
     }

     /** The band takes calls in its own (native) calls mode: the Zepp OS devices. */
     public static boolean isSyncModeEnabled(UserPreferences preferences) {
         return preferences.isZeppOS();
     }

     public static  boolean isNativeCallsEnabled(UserPreferences preferences) {
         // Only mode value 1 counts as enabled; every other stored mode, 0 included, gives false.
         if (preferences.getWatchNativeCallsMode() != 1) {
            String constant = Constants.LOG_TAG;
             return false;
         } 
          return true;
     }

     /**
      * Takes bytes 1 and 2 of the received packet as the new channel-B value, so the array must
      * hold at least three bytes or indexing throws.
      */
     public static  void updateDeviceAddress(BLEManager manager, byte[] bytes) {
         UserPreferences preferences = UserPreferences.getInstance(manager.context);
         byte[] channel = {bytes[1], bytes[2]};
         // Identical bytes send nothing; when they differ, the live frame is replaced directly
         // here, while the stored bytes change only through the service intent.
         if (!Arrays.equals(preferences.getDeviceChannelB(), channel)) {
             manager.deviceState.statusFrame = StatusFrame.parse(channel);
             Intent intent = CommonHelper.newIntent("com.mc.miband.global2SavePreferencesPartial");
             intent.putExtra("type", "beeda45b-cb11-4cc1-adb5-4948498f6c22");
             intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", channel);
             BaseService.sendToService(manager.context, intent);
         }
     }

     public static  boolean hasMinimumBandSource(UserPreferences preferences) {
         String constant = Constants.LOG_TAG;
         int bandSource = preferences.getBandSource();
         // Band sources below 8126720, including 0, return false.
         return bandSource >= 8126720;
     }

     public static  void applyIntervalLimit(int i, Context context) {
         UserPreferences preferences = UserPreferences.getInstance(context);
         // The index is stored and saved before any check, so the choice is kept even when a
         // warning or a message follows.
         UserPreferences.getInstance(context).setHeartMonitorIntervalByIndex(i);
         UserPreferences.getInstance(context).savePreferences(context);
         // Conditions short-circuit in order, so showLimitationWarning is called, and may post its
         // warning, only after setup is complete, heart monitoring is on (mode not 0) and a
         // positive index was chosen.
         if (preferences.isSetupComplete()
                 && preferences.getHeartMonitorMode() != 0
                 && i > 0
                 && !FirmwareLimitUtils.showLimitationWarning(context)) {
             // Intervals in seconds that the watch accepts
             int[] intervals = preferences.isMiBand7Series() ? new int[]{60, 600, 1800} : new int[]{60, 300, 600, 1800};
             // The stored interval is looked up in the table; a negative index means the watch
             // does not accept it, and the message lists the accepted values in minutes.
             if (CommonHelper.indexOfInt(preferences.getHeartMonitorInterval(), intervals) < 0) {
                 StringBuilder message = new StringBuilder().append(context.getString(R.string.watch_values_supported_only)).append(" ");
                 StringBuilder sb = new StringBuilder();
                 for (int seconds : intervals) {
                     sb.append(seconds / 60).append(", ");
                 }
                 // Drops the trailing separator: for the four-entry table the builder holds "1, 5,
                 // 10, 30, " and becomes "1, 5, 10, 30"; the table is never empty, so the length
                 // stays non-negative.
                 sb.setLength(sb.length() - 2);
                 DialogUtils.showMessage(context, message.append(sb.toString()).append(" ").append(context.getString(R.string.minutes)).toString());
             }
         }
     }

     /**
      * Builds a random six-octet address in upper-case, colon-separated hex such as
      * "0A:1B:2C:3D:4E:5F", stores it with the band_menu_phone string as the name, and sets
      * product version, band source and product ID to 900001.
      */
     public static  void generateRandomAddress(Context context, UserPreferences preferences) {
         Random random = new Random();
         byte[] bytes = new byte[6];
         random.nextBytes(bytes);
         // Clear the multicast bit of the first octet
         bytes[0] = (byte) (bytes[0] & (-2));
         // Capacity 18 covers six two-digit octets and five colons, 17 characters in all.
         StringBuilder sb = new StringBuilder(18);
         for (byte b : bytes) {
             if (sb.length() > 0) {
                 sb.append(":");
             }
             // %02x prints a negative Byte in its unsigned form, so -2 becomes "fe" and every
             // octet takes exactly two digits.
             sb.append(String.format("%02x", Byte.valueOf(b)));
         }
         preferences.setMiBandMacAndName(sb.toString().toUpperCase(), context.getString(R.string.band_menu_phone), true);
         preferences.setDeviceProductVersion(900001);
         preferences.setBandSource(900001);
         preferences.setDeviceProductID(900001);
     }

     public static  boolean isClassicModel(UserPreferences preferences) {
         String constant = Constants.LOG_TAG;
         // By operator precedence the && binds first: true for code 211, for source 260 or 261, or
         // for a completed setup when isMiBand7Series is false.
         return preferences.isBandSourceCode211() || preferences.isBandSource260Or261() || preferences.isSetupComplete() && !preferences.isMiBand7Series();
     }

     public static  boolean isSetupWithAuthKey(Context context) {
         UserPreferences preferences = UserPreferences.getInstance(context);
         String constant = Constants.LOG_TAG;
         // Needs both a completed setup and an auth key; a missing key gives false even after
         // setup.
         return preferences.isSetupComplete() && hasAuthKey(context);
     }

     public static  boolean isGroupModel(UserPreferences preferences) {
         return preferences.isCompatibleBandSource()
                 || preferences.isBandModelFive()
                 || preferences.isBandSourceGroupB();
     }

     public static  boolean isSetupOrGroupB(UserPreferences preferences) {
         if (preferences.isSetupComplete() || preferences.isBandSourceGroupB()) {
             return true;
         }
         String constant = Constants.LOG_TAG;
         return false;
     }

     public static  boolean isZdOrLdDevice(UserPreferences preferences) {
         String constant = Constants.LOG_TAG;
         if (preferences.isZdOrLdDevice()) {
             return true;
         }
         return false;
     }

     /**
      * Runs the same four-way test as isKnownModel, checking setup, group B, model five and a
      * compatible band source in that order.
      */
     public static  boolean isSupportedModel(UserPreferences preferences) {
         String constant = Constants.LOG_TAG;
         if (preferences.isSetupComplete()) {
             return true;
         }
         if (preferences.isBandSourceGroupB()) {
             return true;
         }
         if (preferences.isBandModelFive()) {
             return true;
         }
         if (!preferences.isCompatibleBandSource()) {
             return false;
         } 
          return true;
     }

     public static  boolean isKnownModel(UserPreferences preferences) {
         String constant = Constants.LOG_TAG;
         if (preferences.isSetupComplete()) {
             return true;
         }
         if (preferences.isBandSourceGroupB()) {
             return true;
         }
         if (preferences.isBandModelFive()) {
             return true;
         }
         if (!preferences.isCompatibleBandSource()) {
             return false;
         } 
          return true;
     }

     public static  boolean isGroupBOrModelFive(UserPreferences preferences) {
         if (!preferences.isBandSourceGroupB() && !preferences.isBandModelFive()) {
            String constant = Constants.LOG_TAG;
             return false;
         } 
          return true;
     }

     public static  void resetFirmwareState(Context context) {
         UserPreferences.getInstance(context);
         String constant = Constants.LOG_TAG;
     }
}
