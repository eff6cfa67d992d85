/*
 * Central store of the app's fixed values: colours, texts, package names, intent actions, product
 * ids, settings keys and web addresses. Most are computed once while the class initialises; the
 * Supplier fields and getter methods instead rebuild their string on every call. Static fields and
 * static blocks run top to bottom, so a field that another initialiser reads, such as
 * indexedSupplier11 in the supportedTypes block, must be declared above the code that reads it.
 * Some texts follow the device's API level. The localized fields stay null until
 * loadLocalizedStrings has run with a Context, which prepareModeSwitch triggers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;

import androidx.core.util.Supplier;

import com.mc.miband1.R;

import java.util.ArrayList;

/**
 * Declared abstract and given only static members, so it is used as a holder of values and is not
 * instantiated directly.
 */
public abstract class AppConstants {

    static {
        new String(new byte[]{95});
    }

    /**
     * Raw Supplier type, so get() returns Object and a caller must cast it, as the supportedTypes
     * block does with indexedSupplier11. Not final, so any code can assign a different supplier,
     * and later readers see that one.
     */
    public static Supplier errorLogSupplier9 = new ErrorLog(9);
    /**
     * Parsed once by CommonHelper.parseColor during class initialisation and fixed for the rest of
     * the process; an exception thrown here would surface as an ExceptionInInitializerError on the
     * first use of AppConstants.
     */
    public static final int colorOne = CommonHelper.parseColor("");
    public static final int colorTwo = CommonHelper.parseColor("");

    static {
        Color.rgb(244, 117, 117);
    }

    public static final int colorThree = CommonHelper.parseColor("");

    static {
        CommonHelper.parseColor("");
    }

    public static final int colorFour = CommonHelper.parseColor("")

            ;

    public static final int colorFive = CommonHelper.parseColor("");

    /**
     * Final String fields like this one are decoded a single time while the class initialises,
     * unlike the Supplier lambdas further down, which call CommonHelper.decode again on every
     * get().
     */
    public static final String stringOne = CommonHelper.decode("");

    public static final String stringTwo = CommonHelper.decode("");

    public static final String stringThree = CommonHelper.decode("");
    public static final String stringFour = CommonHelper.decode("");
    /**
     * Like the other errorLogSupplier fields, each is its own ErrorLog built with the number that
     * also ends the field name, so a caller can find the entry by that number.
     */
    public static Supplier errorLogSupplier10 = new ErrorLog(10);
    public static final String stringFive = CommonHelper.decode("");

    // Permission the app's own broadcasts are sent and received under; its name is hidden in this build.
    public static final Supplier<String> broadcastPermission = () -> CommonHelper.decode("");
    /** A stored string (hidden in this build) that the sign-in and help screens read before they open a page. */
    public static final Supplier<String> supplier = () -> CommonHelper.decode("");
    public static Supplier errorLogSupplier22 = new ErrorLog(22);
    /**
     * Each indexedSupplierN wraps a separate IndexedSupplier built with index N. The field name
     * and the constructor argument carry the same number, which is the only link between them the
     * code gives.
     */
    public static Supplier indexedSupplier4 = new IndexedSupplier(4);
    public static Supplier indexedSupplier16 = new IndexedSupplier(16);
    public static Supplier indexedSupplier22 = new IndexedSupplier(22);
    public static Supplier indexedSupplier24 = new IndexedSupplier(24);
    public static Supplier indexedSupplier25 = new IndexedSupplier(25);

    public static Supplier indexedSupplier26 = new IndexedSupplier(26);
    public static Supplier indexedSupplier27 = new IndexedSupplier(27);
    public static Supplier errorLogSupplier20 = new ErrorLog(20);
    public static Supplier indexedSupplier1 = new IndexedSupplier(1);
    public static Supplier indexedSupplier12 = new IndexedSupplier(12);
    public static Supplier indexedSupplier23 = new IndexedSupplier(23);
    /**
     * Stays null until loadLocalizedStrings assigns it, so any reader that runs before that call
     * gets null.
     */
    public static String proOnlyMessage;

    /** Intent extra that names, by its id, the action the main screen runs when it opens. */
    public static final String actionExtra = "actionUuid";

    /** Intent actions the band service listens to; their names are hidden in this build. */
    public static final String ACTION_COMMAND = new String(new byte[]{});
    public static final String ACTION_REFRESH = new String(new byte[]{});
    public static final String ACTION_SYNC = new String(new byte[]{});
    public static final String ACTION_SETTINGS = new String(new byte[]{});
    public static final String ACTION_RESTART = new String(new byte[]{});
    public static final String ACTION_SERVICE_STARTED = new String(new byte[]{});
    public static final String ACTION_UPDATE = new String(new byte[]{});

    /**
     * new String(byte[]) decodes with the platform's default charset, and this holds for every
     * byteString field and raw-string method in this class.
     */
    public static final String byteStringOne = new String(new byte[]{});

    public static Supplier indexedSupplier28 = new IndexedSupplier(28);

    public static Supplier indexedSupplier29 = new IndexedSupplier(29);

    /**
     * IndexedSupplierB is a type separate from IndexedSupplier, so its index 0 is a different
     * entry from indexedSupplier0.
     */
    public static Supplier otherIndexedSupplier0 = new IndexedSupplierB(0);

    public static Supplier otherIndexedSupplier1 = new IndexedSupplierB(1);

    /**
     * Built at class load from ConstantStrings entry 16 through its toString.
     */
    public static final String hexDigitsString = new ConstantStrings(16).toString();

    public static final String byteStringTwo = new String(new byte[]{});

    static {
        new String(new byte[]{});
    }

    public static final String byteStringThree = new String(new byte[]{});
    /**
     * Filled by loadLocalizedStrings from R.string.buy_app_discount_notice, and null before that
     * call.
     */
    public static String buyAppDiscountNotice;

    public static Supplier otherIndexedSupplier2 = new IndexedSupplierB(2);

    public static Supplier errorLogSupplier11 = new ErrorLog(11);

    public static Supplier errorLogSupplier12 = new ErrorLog(12);
    public static Supplier errorLogSupplier13 = new ErrorLog(13);
    public static Supplier errorLogSupplier14 = new ErrorLog(14);

    /**
     * Each call builds a new ActionCode and returns its text, so nothing is cached. Results are
     * equal strings but not the same object, which makes equals the right comparison. The same
     * holds for every getActionCodeN method below.
     */
    public static String getActionCode14() {
        return new ActionCode(14).toString();
    }

    public static Supplier errorLogSupplier15 = new ErrorLog(15);

    public static String getActionCode16() {
        return new ActionCode(16).toString();
    }

    public static Supplier errorLogSupplier16 = new ErrorLog(16);

    public static String getActionCode18() {
        return new ActionCode(18).toString();
    }

    public static Supplier errorLogSupplier17 = new ErrorLog(17);

    public static String getActionCode15() {
        return new ActionCode(15).toString();
    }

    public static Supplier errorLogSupplier18 = new ErrorLog(18);

    public static String getActionCode20() {
        return new ActionCode(20).toString();
    }

    public static Supplier errorLogSupplier19 = new ErrorLog(19);

    public static String getActionCode17() {
        return new ActionCode(17).toString();
    }

    public static Supplier errorLogSupplier21 = new ErrorLog(21);

    public static String getActionCode19() {
        return new ActionCode(19).toString();
    }

    public static Supplier errorLogSupplier23 = new ErrorLog(23);

    public static Supplier errorLogSupplier24 = new ErrorLog(24);

    public static Supplier errorLogSupplier25 = new ErrorLog(25);

    public static Supplier errorLogSupplier26 = new ErrorLog(26);
    public static Supplier errorLogSupplier27 = new ErrorLog(27);
    /**
     * Filled by loadLocalizedStrings from R.string.version_pro, and adsVersionName from
     * R.string.version_ads on the next field; both are null until then.
     */
    public static String proVersionName;
    public static String adsVersionName;

    /** Before the service sends the mode-switch widget its action: the texts the switch shows (e.g. the pro-only notice) are loaded. */
    public static void prepareModeSwitch(Context context) {
        // Hands over the application context instead of the caller's, so the texts come from
        // application-level resources whatever component makes the call.
        loadLocalizedStrings(context.getApplicationContext());
    }

    /**
     * Reads the purchase, licence and help texts from resources, but keeps only five of them in
     * static fields: proOnlyMessage, buyAppDiscountNotice, proVersionName, adsVersionName and
     * bleDeviceInvalidMessage. Calling it again overwrites these with the current resource values.
     * The calls run in order inside one try, so if any lookup throws, fields assigned earlier keep
     * their new values and later ones keep their old ones, which is null on a first run.
     */
    public static void loadLocalizedStrings(Context cx){
        try {
             cx.getString(R.string.purchase_checking);
             cx.getString(R.string.purchase_checking_wait);
             cx.getString(R.string.in_app_response_success);
             cx.getString(R.string.in_app_response_success_title);
             cx.getString(R.string.in_app_response_verification_failed);
             cx.getString(R.string.in_app_response_success_hint);
             cx.getString(R.string.inapp_user_already_bought);
             cx.getString(R.string.inapp_user_canceled);
             cx.getString(R.string.inapp_error_generic);
             cx.getString(R.string.contact_me);
             cx.getString(R.string.support_write_email);
             cx.getString(R.string.button_continue);
             cx.getString(R.string.notice_alert_title);
             cx.getString(R.string.help);
             cx.getString(R.string.license_need_check);
             cx.getString(R.string.disclaimer_title);
             cx.getString(R.string.purchase_not_found);
             cx.getString(R.string.purchase_incomplete_data);
             cx.getString(R.string.license_playstore_not_connected);
             cx.getString(R.string.ads_enable_title);
             cx.getString(R.string.ads_enable_message);
             cx.getString(R.string.license_account_hint);
             cx.getString(R.string.in_app_purchase_start_failed);
             cx.getString(R.string.in_app_purchase_start_failed_title);

            // First of the five stored results. A failure in any lookup above means this field and
            // the four after it are not set by this call.
            proOnlyMessage = cx.getString(R.string.pro_only);


             cx.getString(R.string.unable_check_existing_license);

            buyAppDiscountNotice = cx.getString(R.string.buy_app_discount_notice);

             cx.getString(R.string.version_free);
            proVersionName = cx.getString(R.string.version_pro);

            adsVersionName = cx.getString(R.string.version_ads);

             cx.getString(R.string.no_purchase_found);
             cx.getString(R.string.no_purchase_found_play);
             cx.getString(R.string.a_purchase_found);
             cx.getString(R.string.externalsync_buy_title);
             cx.getString(R.string.externalsync_buy);
             cx.getString(R.string.externalsync_trial_started);
             cx.getString(R.string.externalsync_trial_failed);

             cx.getString(R.string.hm_purchase_refund);
             cx.getString(R.string.hm_purchase_playstore);

            // Assigning a field that is declared further down works because a method body can
            // reach any static field whatever its position.
            bleDeviceInvalidMessage = cx.getString(R.string.ble_device_invalid);

        } catch (Throwable e) {
            // Every Throwable is caught and printed, so the caller never learns of a failure and
            // has to cope with fields that stayed null.
            e.printStackTrace();
        }
    }

    public static final String byteStringFour = new String(new byte[]{});

    public static final String byteStringFive = new String(new byte[]{});

    public static final String byteStringSix = new String(new byte[]{});

    public static final String byteStringSeven = new String(new byte[]{});

    public static final String byteStringEight = new String(new byte[]{});

    /**
     * Builds a new ConstantStrings2 with index 27 on every call and returns its text.
     */
    public static String getConstantStrings2Text27(){
        return new ConstantStrings2(27).toString();
    }

    public static String getRawStringOne() {
        return new String(new byte[]{});
    }

    public static Supplier errorLogSupplier28 = new ErrorLog(28);

    public static Supplier errorLogSupplier29 = new ErrorLog(29);

    public static String getRawStringTwo() {
        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier0 = new IndexedSupplier(0);

    public static String getActionCode10(){
        return new ActionCode(10).toString();
    }

    public static String getActionCode12(){
        return new ActionCode(12).toString();
    }

    /**
     * Joins four parts in a fixed order: ConstantStrings2 entry 7, entry 8, the text of bytesA and
     * the text of bytesB, both decoded with the default charset. The order of the append calls is
     * the order of the result, so moving one changes the string.
     */
    public static String buildCombinedString() {
        StringBuilder builder = new StringBuilder();

        byte[] bytesA = new byte[]{} ;

        byte[] bytesB = new byte[]{} ;

        return builder.append(new ConstantStrings2(7).toString())
                .append("")
                .append(new ConstantStrings2(8).toString())
                .append("")
                .append(new String(bytesA))
                .append("")
                .append(new String(bytesB))
                .toString();
    }

    public static Supplier indexedSupplier2 = new IndexedSupplier(2);

    /**
     * Same pattern with three parts: ConstantStrings2 entry 4, entry 6, then the decoded bytes.
     */
    public static String buildPrefixedString() {
        StringBuilder builder = new StringBuilder();

        byte[] bytes = new byte[]{} ;

        return builder.append(new ConstantStrings2(4).toString())
                .append("")
                .append(new ConstantStrings2(6).toString())
                .append("")
                .append(new String(bytes))
                .toString();
    }

    public static Supplier indexedSupplier3 = new IndexedSupplier(3);

    public static String getActionCode13(){
        return new ActionCode(13).toString();
    }

    public static String getActionCode11(){
        return new ActionCode(11).toString();
    }

    public static Supplier indexedSupplier5 = new IndexedSupplier(5);

    /**
     * Result depends on the device, because the base comes from getSdkBaseString.
     * buildSdkSuffixStringTwo, Three and Four share that base and differ only in the bytes
     * appended.
     */
    public static String buildSdkSuffixString() {

        byte[] bytes = new byte[]{} ;

        return getSdkBaseString().concat(new String(bytes));
    }

    public static Supplier indexedSupplier6 = new IndexedSupplier(6);

    public static Supplier indexedSupplier7 = new IndexedSupplier(7);

    public static String getActionCode6() {
        return new ActionCode(6).toString();
    }

    public static String getEmptyString() {
        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier8 = new IndexedSupplier(8);

    public static Supplier indexedSupplier9 = new IndexedSupplier(9);

    public static String getRawStringThree() {
        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier10 = new IndexedSupplier(10);

    /**
     * Decodes again on every call and returns a new array, so a caller may change it without
     * affecting later calls.
     */
    public static char[] getCharArray() {
        String inputText = CommonHelper.decode("");
        return inputText.toCharArray();
    }

    public static String getRawStringFour() {

        return new String(new byte[]{});
    }

    /**
     * Takes element 0 of a fresh getCharArray; if the decoded text were empty, that index would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String getFirstChar() {
        return ""+ getCharArray()[0];
    }

    /**
     * Decoded with android.util.Base64 at class load; malformed input would make Base64.decode
     * throw IllegalArgumentException and fail class initialisation along with it.
     */
    public static final String base64StringOne = new String(Base64.decode("", Base64.DEFAULT));

    public static final String base64StringTwo = new String(Base64.decode("", Base64.DEFAULT));

    public static final String base64StringThree = new String(Base64.decode("", Base64.DEFAULT));

    public static final String base64StringFour = new String(Base64.decode("", Base64.DEFAULT));

    public static final String byteStringNine = new String(new byte[]{});

    public static String getActionCode3() {
        return new ActionCode(3).toString();
    }

    public static final int pickerRequestCode=10038;

    public static final String emptyStringOne = "";

    public static final String emptyStringTwo="";

    public static String buildSdkSuffixStringTwo() {

        byte[] bytes = new byte[]{} ;

        return getSdkBaseString().concat(new String(bytes));
    }

    /**
     * Picks the base text by API level. Android 8.1 (API 27, O_MR1) or any lower level gets
     * StringConstants entry 5, and API 28 or any higher level gets entry 8. The choice is made on
     * each call, but SDK_INT does not change while the app runs.
     */
    public static String getSdkBaseString() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            return new StringConstants(5).toString();
        } else {
            return new StringConstants(8).toString();
        }
    }

    public static final String stringConstantsText27 = new StringConstants(27).toString();

    public static Supplier indexedSupplier11 = new IndexedSupplier(11);

    public static final String constantStrings2Text2 = new ConstantStrings2(2).toString();

    public static String buildSdkSuffixStringThree() {

        byte[] bytes = new byte[]{} ;

        return getSdkBaseString().concat(new String(bytes));
    }

    public static String buildSdkSuffixStringFour() {

        byte[] bytes = new byte[]{} ;

        return getSdkBaseString().concat(new String(bytes));
    }

    /**
     * Uses the same split as getSdkBaseString: on API 28 and higher, the text of ConstantStrings2
     * entry 5 goes through String.replace, which returns a new string. On API 27 and lower, it is
     * returned as built.
     */
    public static String getReplacedString() {
        String originalString = new ConstantStrings2(5).toString();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return originalString.replace("", "");
        } else {
            return originalString;
        }
    }

    /**
     * Array of two entries, the second being "ogg". The array is final, but its elements can still
     * be reassigned by any caller.
     */
    public static final String[] audioExtensions = new String[]{"", "ogg"};

    public static final String base64StringFive = new String(Base64.decode("", Base64.DEFAULT));

    public static final String byteStringTen = new String(new byte[]{});

    public static final String byteStringEleven = new String(new byte[]{});

    public static final String byteStringTwelve = new String(new byte[]{});

    // Valid only for one of three known values and within 30 days of a fixed start time.
    public static boolean isTrialValid(String trialVal) {
        // The three accepted values are rebuilt on every call; two come from ConstantStrings2
        // entries 28 and 29 and one from ActionCode entry 0.
        String trialSigA =  new ConstantStrings2(28).toString();
        String trialSigB=  new ConstantStrings2(29).toString();
        String trialSigC=  new ActionCode(0).toString();
        new String(new byte[] {(byte) (-1603461764 >>> 6), (byte) (451787977 >>> 22)});
        // Start of the window, in milliseconds since the Unix epoch, as System.currentTimeMillis
        // also counts.
        long trialStartTime = 1647442761000L;
        long now = System.currentTimeMillis();
        // A clock set earlier than the start time gives a negative diff, which is also below the
        // limit.
        long diff = now - trialStartTime;
        // 86400000L is one day in milliseconds, and times 30 gives 2,592,000,000. The L keeps this
        // in long arithmetic, because as an int it would pass 2,147,483,647 and overflow. For
        // example, ten days after the start diff is 864,000,000, below the limit, so the string
        // comparisons run. Once the window is over, && short-circuits and trialVal is not read,
        // even if null; inside the window, a null trialVal throws NullPointerException.
        return diff < 86400000L * 30 && (trialVal.equals(trialSigA)||trialVal.equals(trialSigB)||trialVal.equals(trialSigC));
    }

    /**
     * The reference is final, but the list itself is a mutable ArrayList that any caller can
     * change. It is filled once, by the static block that follows, with 33 entries whose positions
     * follow the order of the add calls.
     */
    public static final ArrayList<String> supportedTypes = new ArrayList<>();
    static {
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(getActionCode6());
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));

        supportedTypes.add(new TaskerAction(27).toString());

        supportedTypes.add(new String(new byte[]{}));

        supportedTypes.add(new TaskerAction(28).toString());
        supportedTypes.add(new TaskerAction(29).toString());

        // The cast is needed because indexedSupplier11 is a raw Supplier. This works only because
        // that field is declared further up and so is already set when this block runs; declared
        // below it, the field would still be null here, and class initialisation would fail with a
        // NullPointerException.
        supportedTypes.add((String) indexedSupplier11.get());
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new String(new byte[]{}));
        // ConstantStrings entries 17 to 28 go in one after another, with one byte-built string
        // between 18 and 19, followed by ConstantStrings2 entries 0 and 1.
        supportedTypes.add(new ConstantStrings(17).toString());
        supportedTypes.add(new ConstantStrings(18).toString());
        supportedTypes.add(new String(new byte[]{}));
        supportedTypes.add(new ConstantStrings(19).toString());
        supportedTypes.add(new ConstantStrings(20).toString());
        supportedTypes.add(new ConstantStrings(21).toString());
        supportedTypes.add(new ConstantStrings(22).toString());
        supportedTypes.add(new ConstantStrings(23).toString());
        supportedTypes.add(new ConstantStrings(24).toString());
        supportedTypes.add(new ConstantStrings(25).toString());
        supportedTypes.add(new ConstantStrings(26).toString());
        supportedTypes.add(new ConstantStrings(27).toString());

        supportedTypes.add(new ConstantStrings(28).toString());

        supportedTypes.add(new ConstantStrings2(0).toString());
        supportedTypes.add(new ConstantStrings2(1).toString());
    }

    /**
     * Joins StringConstants entry 2 with text decoded from bytes; each call builds both parts
     * again.
     */
    public static String getStringConstantsText2(){
        return new StringConstants(2).toString().concat(new String(new byte[]{}));
    }

    public static String getRawStringFive() {
        return new String(new byte[]{});
    }

    public static String getActionCode1() {
        return new ActionCode(1).toString();
    }

    public static String getRawStringSix() {

        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier13 = new IndexedSupplier(13);

    public static Supplier indexedSupplier14 = new IndexedSupplier(14);
    public static Supplier indexedSupplier15 = new IndexedSupplier(15);
    public static String getRawStringSeven() {
        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier17 = new IndexedSupplier(17);

    public static Supplier indexedSupplier18 = new IndexedSupplier(18);
    public static String getRawStringEight() {
        return new String(new byte[]{});
    }

    public static Supplier indexedSupplier19 = new IndexedSupplier(19);

    public static Supplier indexedSupplier20 = new IndexedSupplier(20);

    public static Supplier indexedSupplier21 = new IndexedSupplier(21);

    /**
     * Filled by loadLocalizedStrings from R.string.ble_device_invalid, and null until then.
     */
    public static String bleDeviceInvalidMessage;

    // Package of the phone's SMS app, package key of the rule for every other app, the intent
    // extra that names the sending package, and the voice assistant app's package; hidden in this
    // build like the strings above.
    public static final Supplier<String> smsAppPackage = () -> CommonHelper.decode("");
    /**
     * Unlike the two suppliers beside it, this value and alexaPackageName are decoded only once,
     * at class load.
     */
    public static final String genericPackageName = CommonHelper.decode("");
    public static final Supplier<String> packageNameExtraKey = () -> CommonHelper.decode("");
    public static final String alexaPackageName = CommonHelper.decode("");

    // What the main screen's purchase dialog and startup name without saying: the store product
    // ids of the three licences, the settings fields that hold their keys, the help site, the
    // helper apps it can hand over to (a regional help app, a companion app with its action and
    // extra), the sync channel's parameters and the filter actions of its receivers; hidden in
    // this build like the strings above.
    public static final Supplier<String> ruHelpPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> addons2023ProductId = () -> CommonHelper.decode("");
    public static final Supplier<String> companionPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> companionPackageExtra = () -> CommonHelper.decode("");
    /**
     * companionAction, mainAction and secondaryAction are fixed at class load, while the package
     * and extra names around them are decoded again on every get().
     */
    public static final String companionAction = CommonHelper.decode("");
    public static final Supplier<String> PACKAGE_EXTRA = () -> CommonHelper.decode("");
    public static final String mainAction = CommonHelper.decode("");
    public static final String secondaryAction = CommonHelper.decode("");

    // Packages the notification listener treats apart: further companion apps, the apps whose
    // media and ongoing notifications it looks for, and the media apps it ignores; hidden in this
    // build like the strings above.
    public static final String secondaryCompanionPackage = CommonHelper.decode("");
    public static final String thirdCompanionPackage = CommonHelper.decode("");
    public static final String fourthCompanionPackage = CommonHelper.decode("");
    /**
     * Plain final fields are decoded once at class load, while the Supplier fields from
     * carModePackage onward decode on every get().
     */
    public static final String multiAppPackage = CommonHelper.decode("");
    public static final String mediaAppPackage = CommonHelper.decode("");
    public static final String ongoingAppPackage = CommonHelper.decode("");
    public static final String playerPackage = CommonHelper.decode("");
    public static final String secondaryPlayerPackage = CommonHelper.decode("");
    public static final Supplier<String> carModePackage = () -> CommonHelper.decode("");
    public static final Supplier<String> wellbeingPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> navigationPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> firstIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> secondIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> thirdIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> fourthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> fifthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> sixthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> seventhIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> eighthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> ninthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> tenthIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> eleventhIgnoredMediaPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> twelfthIgnoredMediaPackage = () -> CommonHelper.decode("");

    // What the notification handler matches on: the notification category of calls, the alarm
    // clock, maps, navigator and text relay apps, and the call apps whose call notifications it
    // follows; hidden in this build like the strings above.
    public static final String CALL_CATEGORY = CommonHelper.decode("");
    public static final String ALARM_CLOCK_PACKAGE = CommonHelper.decode("");
    public static final String MAPS_PACKAGE = CommonHelper.decode("");
    public static final String NAVIGATOR_PACKAGE = CommonHelper.decode("");
    public static final String RELAY_SOURCE_PACKAGE = CommonHelper.decode("");
    public static final Supplier<String> ZALO_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> VOIP_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> VOICE_CALL_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> ONGOING_CALL_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> CALL_SERVICE_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> TICKER_CALL_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> UNTAGGED_CALL_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> DIALER_APP_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> MESSENGER_CALL_PACKAGE = () -> CommonHelper.decode("");
    public static final Supplier<String> VOIP_CALL_PACKAGE = () -> CommonHelper.decode("");

    /** The action that makes the mode switch widget redraw itself. */
    public static final String ACTION_UPDATE_WIDGET = "com.mc.miband.forceUpdateWidget";

    /**
     * Getter methods like this one decode again on every call and return a new string each time.
     * Compare their results with equals, not ==.
     */
    public static String proProductId() {
        return CommonHelper.decode("");
    }

    public static String proProductIdAlternate() {
        return CommonHelper.decode("");
    }

    /**
     * extProductId and extLicenseKey form the third pair of store id and settings key, next to the
     * pro pair and the addons2023 pair.
     */
    public static String extProductId() {
        return CommonHelper.decode("");
    }

    public static String proLicenseKey() {
        return CommonHelper.decode("");
    }

    public static String addons2023LicenseKey() {
        return CommonHelper.decode("");
    }

    public static String extLicenseKey() {
        return CommonHelper.decode("");
    }

    public static String getKey() {
        return CommonHelper.decode("");
    }

    public static String getStringA() {
        return CommonHelper.decode("");
    }

    public static String getStringCc() {
        return CommonHelper.decode("");
    }

    public static String getStringW() {
        return CommonHelper.decode("");
    }

    /**
     * Decoded again on each call, like every getter in this block, so no result is shared between
     * callers.
     */
    public static String getSyncParameter() {
        return CommonHelper.decode("");
    }

    public static String getDefault() {
        return CommonHelper.decode("");
    }

    public static String helpBaseUrl() {
        return CommonHelper.decode("");
    }

    public static String getBaseUrl() {
        return CommonHelper.decode("");
    }

    // Texts, keys, addresses and package names that the callers read from here; their values are hidden in this build.
    public static final String actionRefresh = CommonHelper.decode("");
    public static final String actionSilent = CommonHelper.decode("");
    public static final Supplier<String> amazfitModelLink = () -> CommonHelper.decode("");
    public static final Supplier<String> miBandModelLink = () -> CommonHelper.decode("");
    public static final String zeppPackage = CommonHelper.decode("");
    public static final String xiaomiWearablePackage = CommonHelper.decode("");
    public static final String miFitnessPackage = CommonHelper.decode("");
    public static final String statusMessage = CommonHelper.decode("");
    /**
     * A getter, not a field, so the sku text is rebuilt on each call.
     */
    public static String getDefaultSku() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> stepsActionSupplier = () -> CommonHelper.decode("");
    public static final Supplier<String> supplierAC = () -> CommonHelper.decode("");
    public static final Supplier<String> supplierA = () -> CommonHelper.decode("");
    public static String getSyncRequiredKey() {
        return CommonHelper.decode("");
    }
    public static String getSyncTarget() {
        return CommonHelper.decode("");
    }
    /**
     * Two separate suppliers, each decoding its own text whenever get() is called.
     */
    public static final Supplier<String> primaryTokenSku = () -> CommonHelper.decode("");
    public static final Supplier<String> secondaryTokenSku = () -> CommonHelper.decode("");
    public static String getTokenKeyPrefix() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> verifiedSku = () -> CommonHelper.decode("");
    public static String getVerifiedIdKey() {
        return CommonHelper.decode("");
    }
    public static String getVerifiedTokenKey() {
        return CommonHelper.decode("");
    }
    /**
     * The main and extra skus come as first and second pairs, each getter decoding its own text.
     */
    public static String getMainSkuFirst() {
        return CommonHelper.decode("");
    }
    public static String getMainSkuSecond() {
        return CommonHelper.decode("");
    }
    public static String getExtraSkuFirst() {
        return CommonHelper.decode("");
    }
    public static String getExtraSkuSecond() {
        return CommonHelper.decode("");
    }
    /**
     * The main group has five key getters (state, id, token, sku, session), and the extra group
     * further down has three (id, token, session).
     */
    public static String getMainStateKey() {
        return CommonHelper.decode("");
    }
    public static String getMainIdKey() {
        return CommonHelper.decode("");
    }
    public static String getMainTokenKey() {
        return CommonHelper.decode("");
    }
    public static String getMainSkuKey() {
        return CommonHelper.decode("");
    }
    public static String getMainSessionKey() {
        return CommonHelper.decode("");
    }
    public static String getExtraIdKey() {
        return CommonHelper.decode("");
    }
    public static String getExtraTokenKey() {
        return CommonHelper.decode("");
    }
    public static String getExtraSessionKey() {
        return CommonHelper.decode("");
    }
    /**
     * Decoded once at class load, unlike the getters around it.
     */
    public static final String EXCLUDED_PACKAGE_NAME = CommonHelper.decode("");
    public static String buildSdkSuffixStringS() {
        return CommonHelper.decode("");
    }
    public static String getServerUrl() {
        return CommonHelper.decode("");
    }
    public static String getSupportEmail() {
        return CommonHelper.decode("");
    }
    public static String getHelpBaseUrl() {
        return CommonHelper.decode("");
    }
    public static final String komootPackage = CommonHelper.decode("");
    public static final String osmPackage = CommonHelper.decode("");
    public static final String osmFallbackPackage = CommonHelper.decode("");
    /**
     * APP_TAG and TAG further down are two separate fields, each decoded at class load.
     */
    public static final String APP_TAG = CommonHelper.decode("");
    public static String getApiBaseUrl() {
        return CommonHelper.decode("");
    }
    /**
     * statusRequestAction and statusResponseAction are separate fields, both fixed at class load.
     */
    public static final String statusRequestAction = CommonHelper.decode("");
    public static final String statusResponseAction = CommonHelper.decode("");
    public static String getUploadUrl() {
        return CommonHelper.decode("");
    }
    public static final String watchfaceUpdateAction = CommonHelper.decode("");
    public static final String importAction = CommonHelper.decode("");
    public static String getPrimaryKeyName() {
        return CommonHelper.decode("");
    }
    public static String getSecondaryKeyName() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> intentAC = () -> CommonHelper.decode("");
    public static String getRecoveryUrl() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> defaultSupplier = () -> CommonHelper.decode("");
    public static String getDiagnosticsKey() {
        return CommonHelper.decode("");
    }
    public static String getStoreBaseUrl() {
        return CommonHelper.decode("");
    }
    public static String buildSdkSuffixStringT() {
        return CommonHelper.decode("");
    }
    public static String getStringC() {
        return CommonHelper.decode("");
    }
    public static String getStringD() {
        return CommonHelper.decode("");
    }
    public static String getStringB() {
        return CommonHelper.decode("");
    }
    public static String getEmptyK() {
        return CommonHelper.decode("");
    }
    public static String getEmptyJ() {
        return CommonHelper.decode("");
    }
    public static String getDefaultValue() {
        return CommonHelper.decode("");
    }
    public static final String mapsPackage = CommonHelper.decode("");
    public static final Supplier<String> muteGroupsPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> messagesPackage = () -> CommonHelper.decode("");
    public static final String genericAppPackage = CommonHelper.decode("");
    /**
     * Four field-name getters in two pairs, auth and pair, each with a key and a token getter.
     */
    public static String getAuthKeyField() {
        return CommonHelper.decode("");
    }
    public static String getAuthTokenField() {
        return CommonHelper.decode("");
    }
    public static String getPairKeyField() {
        return CommonHelper.decode("");
    }
    public static String getPairTokenField() {
        return CommonHelper.decode("");
    }
    public static String getFirmwareInstallUrl() {
        return CommonHelper.decode("");
    }
    /**
     * From switchModeAction down to stringF, the plain fields are fixed at class load; this
     * supplier decodes on every get().
     */
    public static final Supplier<String> packageName = () -> CommonHelper.decode("");
    public static final String switchModeAction = CommonHelper.decode("");
    public static final String emptyStringY = CommonHelper.decode("");
    public static final String emptyStringS0 = CommonHelper.decode("");
    public static final String stringU0 = CommonHelper.decode("");
    public static final String stringQ0 = CommonHelper.decode("");
    public static final String stringF = CommonHelper.decode("");
    public static final String modeChangeAction = CommonHelper.decode("");
    public static final Supplier<String> zaloPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> groupedPackage = () -> CommonHelper.decode("");
    public static final String ACTION_READY = CommonHelper.decode("");
    public static final Supplier<String> thirdSku = () -> CommonHelper.decode("");
    public static String getWebBaseString() {
        return CommonHelper.decode("");
    }
    public static final String appPackageX1 = CommonHelper.decode("");
    public static String getStringF() {
        return CommonHelper.decode("");
    }
    public static String getStringG() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> selectedAppSupplier = () -> CommonHelper.decode("");
    public static final Supplier<String> groupMutePackage = () -> CommonHelper.decode("");
    public static final Supplier<String> firstSpecialPackage = () -> CommonHelper.decode("");
    public static final String secondSpecialPackage = CommonHelper.decode("");
    /**
     * The supplier fields from here through snapchatPackage each decode their package name again
     * on every get().
     */
    public static final Supplier<String> whatsappPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> telegramPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> signalPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> messengerPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> wechatPackage = () -> CommonHelper.decode("");
    public static final Supplier<String> snapchatPackage = () -> CommonHelper.decode("");
    public static final String exportFilePrefix = CommonHelper.decode("");
    public static final Supplier<String> valueSupplier = () -> CommonHelper.decode("");
    public static String getWebBaseUrl() {
        return CommonHelper.decode("");
    }
    public static String defaultKey() {
        return CommonHelper.decode("");
    }
    public static final Supplier<String> firstSku = () -> CommonHelper.decode("");
    public static final Supplier<String> secondSku = () -> CommonHelper.decode("");
    public static String keyPrefix() {
        return CommonHelper.decode("");
    }
    public static final String dataAction = CommonHelper.decode("");
    public static String getRealtimeStepsAction() {
        return CommonHelper.decode("");
    }
    /**
     * These three package fields are decoded at class load, separate from the similar Supplier
     * fields higher up.
     */
    public static final String MAPS_APP_PACKAGE = CommonHelper.decode("");
    public static final String ALEXA_APP_PACKAGE = CommonHelper.decode("");
    public static final String CLOCK_APP_PACKAGE = CommonHelper.decode("");
    public static final String stringW0 = CommonHelper.decode("");
    public static String getNotifyUrl() {
        return CommonHelper.decode("");
    }
    public static String getWebUrl() {
        return CommonHelper.decode("");
    }
    /**
     * Fixed at class load, unlike getWazePackageName below, which decodes on every call.
     */
    public static final String ACTION_SWITCH_MODE_WIDGET = CommonHelper.decode("");
    public static String getWazePackageName() {
        return CommonHelper.decode("");
    }
    public static final String GMAPS_PACKAGE_NAME = CommonHelper.decode("");
    public static final Supplier<String> appKeySupplier = () -> CommonHelper.decode("");
    public static final Supplier<String> realtimeStepsAction = () -> CommonHelper.decode("");
    public static String getStepsEventName() {
        return CommonHelper.decode("");
    }
    public static final String TAG = CommonHelper.decode("");
    public static final Supplier<String> packageSupplier = () -> CommonHelper.decode("");
    public static String getStringO() {
        return CommonHelper.decode("");
    }
    public static final String databaseAction = CommonHelper.decode("");
    public static String getStringBb() {
        return CommonHelper.decode("");
    }
    public static String getStringEe() {
        return CommonHelper.decode("");
    }
    /**
     * The service update action, the not-allowed status and the four source fields are all fixed
     * at class load.
     */
    public static final String ACTION_SERVICE_UPDATE = CommonHelper.decode("");
    public static final String STATUS_NOT_ALLOWED = CommonHelper.decode("");
    public static final String DISMISS_SOURCE = CommonHelper.decode("");
    public static final String CANCEL_SOURCE = CommonHelper.decode("");
    public static final String CLEAR_SOURCE = CommonHelper.decode("");
    public static final String REMOVE_SOURCE = CommonHelper.decode("");
    public static String serviceUrl() {
        return CommonHelper.decode("");
    }
    public static String baseUrl() {
        return CommonHelper.decode("");
    }
    /**
     * smartAlarmAction, taskerToastText, defaultText and gfitPackageName are decoded once, while
     * getDefaultPackage decodes on each call.
     */
    public static final String smartAlarmAction = CommonHelper.decode("");
    public static final String taskerToastText = CommonHelper.decode("");
    public static String getDefaultPackage() {
        return CommonHelper.decode("");
    }
    public static final String defaultText = CommonHelper.decode("");
    public static final String gfitPackageName = CommonHelper.decode("");
}
