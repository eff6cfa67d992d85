/*
 * Handles clicks for several buttons on an LSActivity, choosing the branch by an action code fixed
 * when the listener is built. The branches either re-check purchases with a timed fallback, finish
 * with a specific result code, open pages in WebBrowserActivity, switch to the login screen, open
 * a view link or a share chooser, or open the store page. The purchase-check branches start a
 * background LsActivityTask first. They then ask the activity held in ApplicationMC.activityRef to
 * query purchases and post a 4-second runnable on the main looper. That query callback and the
 * delayed runnable are given the same one-element boolean array.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.core.util.Supplier;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LLoginActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Chosen at construction and read only in onClick; values 0 to 9 have their own cases, and any
     * other value finishes the activity with result 10057.
     */
    public final int action;
    public final LSActivity activity;

    public ActionClickListener4(LSActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final LSActivity lSActivity = this.activity;
        switch (this.action) {
            case 0: {
                int marker = LSActivity.classLoadMarker;
                // LsActivityTask in mode 3 runs on its own thread alongside the purchase query
                // below, and nothing in this method waits for it to finish.
                LsActivityTask task = new LsActivityTask(lSActivity, 3);
                new Thread(task).start();
                // A one-element array lets the callback and the timeout runnable share one mutable
                // flag by reference, which a plain local boolean could not do.
                boolean[] handled = {false};
                // With no activity registered there is nothing to query purchases on, so the
                // screen closes at once and no timeout is posted.
                if (ApplicationMC.activityRef.get() == null) {
                    lSActivity.finish();
                } else {
                    ((BaseDeviceActivity) ApplicationMC.activityRef.get()).queryPurchases(new PurchasesQueryCallback(lSActivity, handled, 0));
                    // Fall back if the purchase query has not answered within 4 seconds
                    Looper mainLooper = Looper.getMainLooper();
                    // The callback and the timeout get the same variant number, 0 here, 1 in case
                    // 2 and 2 in case 9, so each pair belongs to one button.
                    new Handler(mainLooper).postDelayed(new PurchasesTimeoutRunnable(lSActivity, handled, 0), 4000L);
                }
                return;
            }
            case 1:
                // Each closing button sets its own result code, 10174 here, 10058 in case 3 and
                // 10057 by default, so the caller can tell which button closed the screen.
                lSActivity.setResult(10174);
                lSActivity.finish();
                return;
            case 2: {
                int marker = LSActivity.classLoadMarker;
                LsActivityTask task = new LsActivityTask(lSActivity, 3);
                new Thread(task).start();
                boolean[] handled = {false};
                if (ApplicationMC.activityRef.get() == null) {
                    lSActivity.finish();
                } else {
                    ((BaseDeviceActivity) ApplicationMC.activityRef.get()).queryPurchases(new PurchasesQueryCallback(lSActivity, handled, 1));
                    // Fall back if the purchase query has not answered within 4 seconds
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).postDelayed(new PurchasesTimeoutRunnable(lSActivity, handled, 1), 4000L);
                }
                return;
            }
            case 3:
                lSActivity.setResult(10058);
                lSActivity.finish();
                return;
            case 4: {
                int marker = LSActivity.classLoadMarker;
                UserPreferences userPreferences = UserPreferences.getInstance(lSActivity.getApplicationContext());
                // Uri.Builder URL-encodes each query value: package name, upper-case band MAC,
                // band source, app version code and language.
                Uri uri = Uri.parse(AppConstants.getRecoveryUrl().concat("")).buildUpon()
                        .appendQueryParameter("packagename", lSActivity.getPackageName())
                        .appendQueryParameter("mac", userPreferences.getMiBandMacUpper())
                        .appendQueryParameter("bandtype", String.valueOf(userPreferences.getBandSource()))
                        .appendQueryParameter("appversion", String.valueOf(CommonHelper.getVersionCode()))
                        .appendQueryParameter("lang", CommonHelper.getLanguage()).build();
                Intent intent = new Intent(lSActivity, WebBrowserActivity.class);
                intent.putExtra("", lSActivity.getString(R.string.recover));
                intent.putExtra("", 2);
                intent.putExtra("", 4);
                intent.putExtra("", uri.toString());
                // Started for result with request code 10231 so the activity can react when the
                // recovery page returns; the help page in case 7 is started without a result.
                lSActivity.startActivityForResult(intent, 10231);
                return;
            }
            case 5:
                // Starting the login screen and then finishing this one replaces it instead of
                // stacking it underneath.
                lSActivity.startActivity(new Intent(lSActivity, LLoginActivity.class));
                lSActivity.finish();
                return;
            case 6:
                // AccountCheck.isEnabled on the user preferences decides between opening a link
                // with ACTION_VIEW and composing a message with ACTION_SEND.
                if (AccountCheck.isEnabled(UserPreferences.getInstance(lSActivity.getApplicationContext()))) {
                    Supplier supplier = AppConstants.defaultSupplier;
                    Uri uri = Uri.parse(new IndexedString(22).toString());
                    lSActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                } else {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(new String(new byte[]{}));
                    Supplier supplier = AppConstants.defaultSupplier;
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{});
                    // The subject ends with the band source and whether isBandConnected, called
                    // with false, reports a connection; for example, source 3 and connected gives
                    // "(3-1)".
                    intent.putExtra("android.intent.extra.SUBJECT", lSActivity.getString(R.string.app_name_full) + "" + UserPreferences.getInstance(lSActivity.getApplicationContext()).getMiBandNameWithSuffix() + " " + new String(new byte[]{}) + UserPreferences.getInstance(lSActivity.getApplicationContext()).getMiBandMacUpper() + "(" + UserPreferences.getInstance(lSActivity.getApplicationContext()).getBandSource() + "-" + (MiFitConnectionHelper.isBandConnected(lSActivity.getApplicationContext(), false) ? "1" : "0") + ")");
                    String textPrefix = new String(new byte[]{});
                    // The body carries the upper-case MAC and a value read from the preferences
                    // under AppConstants.getDiagnosticsKey, followed by a newline.
                    intent.putExtra("android.intent.extra.TEXT", textPrefix + UserPreferences.getInstance(lSActivity.getApplicationContext()).getMiBandMacUpper() + new String(new byte[]{}) + CommonHelper.getStringField(UserPreferences.getInstance(lSActivity.getApplicationContext()), AppConstants.getDiagnosticsKey()) + "\n");
                    Resources resources = lSActivity.getResources();
                    byte[] titleNameBytes = Base64.decode("", 0);
                    // The chooser title is found by resource name at runtime through getIdentifier
                    // in this package's string resources rather than by a compiled R id.
                    lSActivity.startActivity(Intent.createChooser(intent, lSActivity.getString(resources.getIdentifier(new String(titleNameBytes), "string", lSActivity.getPackageName()))));
                }
                return;
            case 7: {
                String url = new IndexedString(23).toString();
                Intent intent = new Intent(lSActivity, WebBrowserActivity.class);
                intent.putExtra("", lSActivity.getString(R.string.help));
                intent.putExtra("", 2);
                intent.putExtra("", url);
                lSActivity.startActivity(intent);
                return;
            }
            case 8: {
                BillingManager.getInstance().getClass();
                String suffix = new String(new byte[]{});
                // The store page opens with the add-ons title, and its URL is
                // AppConstants.getStoreBaseUrl with a suffix appended.
                WebBrowserActivity.startWithUrl(lSActivity, lSActivity.getString(R.string.in_app_purchase_addons2023_title), AppConstants.getStoreBaseUrl().concat(suffix));
                return;
            }
            case 9: {
                int marker = LSActivity.classLoadMarker;
                LsActivityTask task = new LsActivityTask(lSActivity, 3);
                new Thread(task).start();
                boolean[] handled = {false};
                // Only case 9 adds this AtomicBoolean, and it goes to the timeout runnable alone,
                // not to the purchase callback.
                AtomicBoolean resultSent = new AtomicBoolean(false);
                if (ApplicationMC.activityRef.get() == null) {
                    lSActivity.finish();
                } else {
                    ((BaseDeviceActivity) ApplicationMC.activityRef.get()).queryPurchases(new PurchasesQueryCallback(lSActivity, handled, 2));
                    // Fall back if the purchase query has not answered within 4 seconds
                    Looper mainLooper = Looper.getMainLooper();
                    // Here the fallback is ActionRunnable in mode 16, given the activity,
                    // resultSent and the shared handled array.
                    new Handler(mainLooper).postDelayed(new ActionRunnable(16, (Object) lSActivity, (Object) resultSent, (Object) handled), 4000L);
                }
                return;
            }
            default:
                lSActivity.setResult(10057);
                lSActivity.finish();
                return;
        }
    }
}
