/*
 * Runs one of many unrelated UI, preference and network actions, chosen by the type code fixed at
 * construction, against a target object whose class depends on that code. Each case casts target
 * to the holder it expects and reads the activity, fragment or listener from it, so a mismatched
 * pair fails with ClassCastException inside run(). Several cases pass this instance on to new
 * callbacks (ActivityCallbackHandler, DispatchRunnable8, ClickHandler) with their own codes, and
 * cases 27 and 28 undo the statusHolder set by the default branch. Case 7 blocks on a socket and
 * case 21 posts its result back with runOnUiThread, while the other cases touch views directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazon.identity.auth.device.utils.MCPartyResourceParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;
import com.mc.miband1.ui.ls.LLoginActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.stepstone.stepper.StepperLayout;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;

public final class ActionRunnable3 implements Runnable {
    /**
     * Selects the branch in run(); any code without its own case reaches the default branch, which
     * expects an ActivityActionRunnable target.
     */
    public final int type;
    /**
     * Never checked before casting; the case chosen by type fixes its required class, and cases 8,
     * 24 and 28 unwrap it through two or three holders.
     */
    public final Object target;

    public ActionRunnable3(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Types that nothing in the app creates (0, 1, 4, 12, 13) were dropped.
        switch (this.type) {
            case 2:
                BaseDeviceActivity.openWhatsNew(((ContextAction) this.target).context);
                break;
            case 3:
                ContextAction contextAction = (ContextAction) this.target;
                Context context = contextAction.context;
                // Releases every persisted URI grant the app holds; flag 3 is
                // FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2), so
                // read and write access are dropped together.
                Iterator<UriPermission> it = context.getContentResolver().getPersistedUriPermissions().iterator();
                while (it.hasNext()) {
                    context.getContentResolver().releasePersistableUriPermission(it.next().getUri(), 3);
                }
                // The two setters are followed by one savePreferences call, which persists both
                // before the toast confirms the action.
                UserPreferences userPreferences = UserPreferences.getInstance(context.getApplicationContext());
                userPreferences.setButtonVoiceMessages2(false);
                userPreferences.setDisableAutoBackup(true);
                userPreferences.savePreferences(context.getApplicationContext());
                Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_LONG).show();
                break;
            case 5:
                HelpSearchRunnable helpSearchCallback = (HelpSearchRunnable) this.target;
                HelpSearchActivity helpSearchActivity = helpSearchCallback.activity;
                // Views are touched only while the activity is neither finishing nor destroyed;
                // the progress bar is hidden on any live run, but results are rebuilt only for a
                // pendingQuery that is neither null nor empty.
                if (!helpSearchActivity.isFinishing() && !helpSearchActivity.isDestroyed()) {
                    helpSearchActivity.progressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(helpSearchActivity.pendingQuery)) {
                        helpSearchActivity.updateSearchResults();
                    }
                }
                break;
            case 6:
                IconsGalleryActivity iconsGalleryActivity = (IconsGalleryActivity) this.target;
                iconsGalleryActivity.searchIcons("icon");
                break;
            case 7:
                Object obj = this.target;
                byte[] bArr = new byte[0];
                // Starts true and is cleared only by an exception from creating or connecting the
                // socket; a failure in the close after a successful connect is swallowed and still
                // counts as reachable.
                boolean reachable = true;
                try {
                    Socket socket = new Socket();
                    try {
                        // Blocks for up to 2000 ms; a timeout, refusal or unresolvable host throws
                        // and lands in the outer catch.
                        socket.connect(new InetSocketAddress(new String(bArr), 80), 2000);
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    } catch (Throwable th) {
                        // On a connect failure the socket is still closed, any close error is
                        // attached as suppressed, and the original throwable is rethrown to the
                        // outer catch.
                        try {
                            socket.close();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(suppressed);
                        }
                        throw th;
                    }
                } catch (Exception connectFailure) {
                    reachable = false;
                }
                UiActionHandler uiActionHandler = (UiActionHandler) obj;
                // The result is reported on whichever thread ran this case, only after the
                // connection attempt has ended.
                uiActionHandler.onResult(reachable);
                break;
            case 8:
                // The target chain is ActionRunnable, then its UiActionHandler, whose own target
                // is the LoginActivityCallback holding the login activity.
                UiActionHandler actionHandler = (UiActionHandler) ((ActionRunnable) this.target).target;
                // The intent is built with the login activity but started from the activity in
                // ApplicationMC.activityRef, and only then is the login activity finished.
                Intent intent = new Intent(((LoginActivityCallback) actionHandler.target).activity, (Class<?>) LSActivity.class);
                intent.putExtra("", 2);
                ((BaseDeviceActivity) ApplicationMC.activityRef.get()).startActivity(intent);
                ((LoginActivityCallback) actionHandler.target).activity.finish();
                break;
            case 9:
                LLoginActivity lLoginActivity = ((LoginActivityCallback) this.target).activity;
                UserPreferences loginPreferences = UserPreferences.getInstance(lLoginActivity.getApplicationContext());
                // Three preference fields are overwritten before the single savePreferences call
                // persists them all.
                LLoginActivity.setPreferenceField(loginPreferences, new String(new byte[]{}), "");
                LLoginActivity.setPreferenceField(loginPreferences, new String(new byte[]{}), "");
                LLoginActivity.setPreferenceField(loginPreferences, new String(new byte[]{}), "");
                loginPreferences.savePreferences(lLoginActivity.getApplicationContext());
                // The logout button is hidden before leaving, then LSActivity is started from the
                // activity in ApplicationMC.activityRef and the login activity finishes.
                lLoginActivity.findViewById(R.id.buttonLogout).setVisibility(View.GONE);
                Intent intent2 = new Intent(lLoginActivity, (Class<?>) LSActivity.class);
                intent2.putExtra("", 2);
                ((BaseDeviceActivity) ApplicationMC.activityRef.get()).startActivity(intent2);
                lLoginActivity.finish();
                break;
            case 10:
                String str3 = new String(new byte[0]);
                LLoginActivity lLoginActivity2 = ((LoginActivityCallback) this.target).activity;
                // The email chooser is launched only while the login activity is alive; otherwise
                // the case does nothing.
                if (!lLoginActivity2.isDestroyed() && !lLoginActivity2.isFinishing()) {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("plain/text");
                    intent3.putExtra("android.intent.extra.EMAIL", new String[]{AppConstants.getStringA()});
                    // The subject joins the short app name, the device name with suffix, the
                    // upper-case MAC and, in parentheses, the band source and a connection digit:
                    // with source S it ends in "(S-1)" when isBandConnected returns true and
                    // "(S-0)" otherwise.
                    intent3.putExtra("android.intent.extra.SUBJECT", lLoginActivity2.getString(R.string.app_name_short) + "" + UserPreferences.getInstance(lLoginActivity2).getMiBandNameWithSuffix() + "" + UserPreferences.getInstance(lLoginActivity2).getMiBandMacUpper() + "(" + UserPreferences.getInstance(lLoginActivity2).getBandSource() + "-" + (MiFitConnectionHelper.isBandConnected(lLoginActivity2, false) ? "1" : "0") + ")");
                    if (!TextUtils.isEmpty(str3)) {
                        intent3.putExtra("android.intent.extra.TEXT", str3);
                    }
                    // createChooser shows an app picker titled with support_write_email instead of
                    // sending the intent straight to a default handler.
                    Intent intentCreateChooser = Intent.createChooser(intent3, lLoginActivity2.getString(R.string.support_write_email));
                    lLoginActivity2.startActivity(intentCreateChooser);
                    break;
                } else {
                    break;
                }
            case 11:
                LSActivity lsActivity = ((LSDownloadCallback) this.target).activity;
                lsActivity.refreshViews();
                break;
            case 14:
                // Refreshes the static account instance with the context of the fragment reached
                // through ClickListener3.
                AlexaAccount.instance.refresh(((ClickListener3) this.target).fragment.getContext(), false, true, null);
                break;
            case 15:
                AlexaFragment alexaFragment = (AlexaFragment) this.target;
                // Acts only while a login is still pending, so a timeout arriving after the login
                // settled is ignored. With a context the fragment reports the timeout as a login
                // failure; once detached (getContext() is null) no message can be loaded, so it
                // only cancels the timeout.
                if (alexaFragment.loginPending) {
                    Context context2 = alexaFragment.getContext();
                    if (context2 != null) {
                        alexaFragment.onLoginFailed(context2.getString(R.string.alexa_login_timeout));
                    } else {
                        alexaFragment.cancelLoginTimeout();
                    }
                    break;
                }
                break;
            case 16:
                // Cases 16 and 17 differ only in the value, 2 here and 1 below, written to the
                // provider bundle and passed to saveProfile; both then re-register the auth
                // listener and redraw the login state and old-login views from rootView.
                Bundle bundle = new Bundle();
                bundle.putInt("", 2);
                AlexaFragment alexaFragment2 = ((ClickListener3) this.target).fragment;
                ContentProviderDB.call(alexaFragment2.getContext(), "", bundle);
                MCPartyResourceParser.saveProfile(2, alexaFragment2.getContext());
                alexaFragment2.registerAuthListener();
                alexaFragment2.updateLoginState(alexaFragment2.rootView);
                alexaFragment2.updateOldLoginVisibility();
                break;
            case 17:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("", 1);
                AlexaFragment alexaFragment3 = ((ClickListener3) this.target).fragment;
                ContentProviderDB.call(alexaFragment3.getContext(), "", bundle2);
                MCPartyResourceParser.saveProfile(1, alexaFragment3.getContext());
                alexaFragment3.registerAuthListener();
                alexaFragment3.updateLoginState(alexaFragment3.rootView);
                alexaFragment3.updateOldLoginVisibility();
                break;
            case 18:
                MainAppMenuClickListener mainAppMenuClickListener = (MainAppMenuClickListener) this.target;
                // The dialog starts at the current time, and its result comes back through an
                // ActivityCallbackHandler built with this instance and code 14.
                DateSelectDialog resyncDialog = new DateSelectDialog(mainAppMenuClickListener.activity, new ActivityCallbackHandler(this, 14), TimeUtils.now());
                resyncDialog.setTitle(mainAppMenuClickListener.activity.getString(R.string.workout_resync_band_hint));
                resyncDialog.show();
                break;
            case 19:
                ActivityWrapper activityWrapper = (ActivityWrapper) this.target;
                // Opens the in-app browser on the base URL joined with the string built by
                // ConfigStrings(22).
                WebBrowserActivity.open((MainAppActivity) activityWrapper.activity, AppConstants.getBaseUrl().concat(new ConfigStrings(22).toString()));
                break;
            case 20:
                MainAppActivity mainAppActivity = (MainAppActivity) ((UiActionHandler) this.target).target;
                // Nothing happens while the activity is finishing.
                if (!mainAppActivity.isFinishing()) {
                    Dialog dialog = mainAppActivity.activeDialog;
                    // A dialog still showing is dismissed first, so the new warning replaces it
                    // instead of stacking on top.
                    if (dialog != null && dialog.isShowing()) {
                        mainAppActivity.activeDialog.dismiss();
                    }
                    // Ignore maps to OptionsDialogListener code 8 and the tutorial button to code
                    // 7, both bound to the same activity.
                    mainAppActivity.activeDialog = new MaterialAlertDialogBuilder(mainAppActivity).setTitle(mainAppActivity.getString(R.string.official_app_running_title)).setMessage(mainAppActivity.getString(R.string.mifit_conflict_warning2)).setNegativeButton(mainAppActivity.getString(R.string.ignore), new OptionsDialogListener(mainAppActivity, 8)).setPositiveButton(mainAppActivity.getString(R.string.open_tutorial), new OptionsDialogListener(mainAppActivity, 7)).create();
                    mainAppActivity.activeDialog.show();
                    mainAppActivity.officialAppWarningShown = true;
                    break;
                } else {
                    break;
                }
            case 21:
                MainAppTask mainAppTask = (MainAppTask) this.target;
                BaseDeviceActivity baseDeviceActivity = mainAppTask.activity;
                // The provider call may return null, in which case 0 is used instead of the "data"
                // long; the value reaches the UI thread in a DispatchRunnable8 with code 11.
                BaseBundle providerResult = ContentProviderDB.call(baseDeviceActivity, "", null);
                long j = providerResult != null ? providerResult.getLong("data") : 0L;
                baseDeviceActivity.runOnUiThread(new DispatchRunnable8(this, j, 11));
                break;
            case 22:
                BaseDeviceActivity baseDeviceActivity2 = ((MainAppTask) this.target).activity;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE: the web view leaves the layout
                // and the ad holder is shown.
                View view = baseDeviceActivity2.webView;
                if (view != null) {
                    view.setVisibility(8);
                }
                AdHolder adHolder = baseDeviceActivity2.interstitialAdLoader;
                if (adHolder != null) {
                    adHolder.setVisibility(0);
                }
                break;
            case 23:
                MainAppActivity mainAppActivity2 = ((MainAppTask) this.target).activity;
                // The ad holder is hidden first (GONE); then a missing web view is created, or an
                // existing one is shown or hidden by license status.
                AdHolder bottomAdHolder = mainAppActivity2.interstitialAdLoader;
                if (bottomAdHolder != null) {
                    bottomAdHolder.setVisibility(8);
                }
                if (mainAppActivity2.webView == null) {
                    // Creation is skipped when the license status equals statusCode(86).
                    if (new LicenseChecker().getStatus(mainAppActivity2.getApplicationContext()) != LicenseChecker.statusCode(86)) {
                        boolean darkTheme = ViewUtils2.isDarkTheme(mainAppActivity2);
                        try {
                            WebView webView = new WebView(mainAppActivity2);
                            // -1 is MATCH_PARENT, so the view spans the width at 60 dp tall; it
                            // starts INVISIBLE (4) and is added to containerBottom before any
                            // content loads.
                            webView.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonHelper.dpToPx(mainAppActivity2, 60.0f)));
                            webView.setVisibility(4);
                            webView.setId(R.id.adViewBottomWebview);
                            ((ViewGroup) mainAppActivity2.findViewById(R.id.containerBottom)).addView(webView);
                            // A blank page is loaded first; in dark theme its body background is
                            // #000.
                            webView.loadDataWithBaseURL("", "<html><body style=\"background-color:" + (darkTheme ? "#000" : "") + ";\"></body></html>", "text/html", "UTF-8", "");
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(true);
                            settings.setBuiltInZoomControls(false);
                            settings.setDisplayZoomControls(false);
                            settings.setSupportZoom(false);
                            webView.setVerticalScrollBarEnabled(false);
                            webView.setHorizontalScrollBarEnabled(false);
                            webView.setWebViewClient(new ActivityWebViewClient(mainAppActivity2, 0));
                            Display defaultDisplay = mainAppActivity2.getWindowManager().getDefaultDisplay();
                            Point point = new Point();
                            defaultDisplay.getSize(point);
                            int width = point.x;
                            // The requested URL carries the display width in pixels from
                            // getDefaultDisplay().getSize and a dark-theme digit, 1 or 0.
                            webView.loadUrl(AppConstants.getSdkBaseString() + new String(new byte[0]) + "" + width + "" + (darkTheme ? 1 : 0));
                            // The web view is stored only after all setup succeeds; if any step
                            // throws, the catch returns without storing it, so a later run of this
                            // case enters the creation branch again.
                            mainAppActivity2.webView = webView;
                            // An ActivityActionRunnable with code 0 is posted to the main looper
                            // 1000 ms later.
                            new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(mainAppActivity2, 0), 1000L);
                            break;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    break;
                } else if (new LicenseChecker().getStatus(mainAppActivity2.getApplicationContext()) == LicenseChecker.statusCode(25)) {
                    mainAppActivity2.webView.setVisibility(8);
                    break;
                } else {
                    mainAppActivity2.webView.setVisibility(0);
                    break;
                }
            case 24:
                DispatchRunnable5 dispatchRunnable = (DispatchRunnable5) ((ClickDispatcher) this.target).target;
                // The pending SKU picks the handler: getStringC or getStringD leads to
                // handleFullPurchase, getStringB or the byte-array-built value falls through to
                // handleBasicPurchase, and any other SKU goes to handleNoPurchase. For example, a
                // SKU equal to getStringD makes firstMatch false but the second test true, so the
                // full purchase path runs.
                boolean firstMatch = TextUtils.equals(((PurchaseUpdateListener) dispatchRunnable.target).activity.billingClient.getPendingSku(), AppConstants.getStringC());
                MainAppActivity mainAppActivity3 = ((PurchaseUpdateListener) dispatchRunnable.target).activity;
                if (firstMatch || TextUtils.equals(((PurchaseUpdateListener) dispatchRunnable.target).activity.billingClient.getPendingSku(), AppConstants.getStringD())) {
                    mainAppActivity3.handleFullPurchase();
                    break;
                } else if (!TextUtils.equals(((PurchaseUpdateListener) dispatchRunnable.target).activity.billingClient.getPendingSku(), AppConstants.getStringB())) {
                    if (!TextUtils.equals(((PurchaseUpdateListener) dispatchRunnable.target).activity.billingClient.getPendingSku(), new String(new byte[]{}))) {
                        mainAppActivity3.handleNoPurchase();
                        break;
                    }
                }
                mainAppActivity3.handleBasicPurchase();
                break;
            case 25:
                AppsFragment appsFragment = ((MenuClickListener) this.target).fragment;
                Context context3 = appsFragment.getContext();
                // The flag is stored before the outer container on the fragment's root view is
                // hidden (GONE).
                PreferenceStore.setFlag(context3, "", true);
                appsFragment.rootView.findViewById(R.id.containerZeppOSOuter).setVisibility(View.GONE);
                break;
            case 26:
                ((AppsFragment) this.target).refreshAppsList();
                break;
            case 27:
                ((ActivityActionRunnable) this.target).activity.statusHolder = null;
                break;
            case 28:
                ((ActivityActionRunnable) ((ActionRunnable3) ((ClickHandler) this.target).value).target).activity.statusHolder = null;
                break;
            default:
                BaseDeviceActivity baseDeviceActivity3 = ((ActivityActionRunnable) this.target).activity;
                // Without a rootView view nothing is shown and statusHolder is left unchanged.
                if (baseDeviceActivity3.findViewById(R.id.rootView) != null) {
                    Snackbar snackbarMake = Snackbar.make(baseDeviceActivity3.findViewById(R.id.rootView), baseDeviceActivity3.getString(R.string.enable_gps_remind), Snackbar.LENGTH_LONG);
                    // The Enable action is a ClickHandler carrying this instance with code 26.
                    snackbarMake.setAction(R.string.enable, new ClickHandler(this, 26));
                    View viewFindViewById = baseDeviceActivity3.findViewById(R.id.bottom_navigation);
                    // The snackbar is anchored above the bottom navigation only when that bar
                    // exists and is VISIBLE; otherwise it keeps its default position.
                    if (viewFindViewById != null && viewFindViewById.getVisibility() == View.VISIBLE) {
                        snackbarMake.setAnchorView(viewFindViewById);
                    }
                    // The wrapper is stored in statusHolder before show(), so cases 27 and 28 can
                    // later clear it.
                    baseDeviceActivity3.statusHolder = new SnackbarWrapper(snackbarMake);
                    baseDeviceActivity3.statusHolder.show();
                    break;
                }
                break;
        }
    }
}
